/*
 * An empty singleton object, annotated to silence lint's static-field-leak warning.
 */
package com.vallenix.android.firework.preset

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
object FireworkPreSetDialogHelper
