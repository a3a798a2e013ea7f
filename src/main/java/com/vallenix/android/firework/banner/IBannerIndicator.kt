/*
 * Declares show and hide operations for a banner indicator to implement.
 */
package com.vallenix.android.firework.banner

interface IBannerIndicator {
    fun show()
    fun hide()
}
