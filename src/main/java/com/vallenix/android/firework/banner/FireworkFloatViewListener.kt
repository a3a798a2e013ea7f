/*
 * Receives show and dismiss notifications from FireworkFloatView as its state changes.
 */
package com.vallenix.android.firework.banner

interface FireworkFloatViewListener {
    fun onShow()
    fun onDismiss()
}
