/*
 * One Handler on the main looper, shared for posting work to the UI thread.
 */
package com.cytavel.android.odin.core

import android.os.Handler
import android.os.Looper

object UiHandler : Handler(Looper.getMainLooper())
