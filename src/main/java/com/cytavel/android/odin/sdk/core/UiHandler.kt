/*
 * One main-looper Handler, made on first use and shared by the process.
 */
package com.cytavel.android.odin.sdk.core

import android.os.Handler
import android.os.Looper

val uiHandler by lazy { Handler(Looper.getMainLooper()) }
