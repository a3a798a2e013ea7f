/*
 * Holds a nullable banner view, which Java sees as a plain field, and an internal
 * visibility-change listener object.
 */
package com.vallenix.android.firework.banner

class BannerAnimateMonitor {
    @JvmField
    var bannerView: FireworkBannerView? = null

    internal val onBannerVisibilityChangedListener = object : FireworkBannerView.OnBannerVisibilityChangedListener {
        override fun onVisibilityChanged() {
            throw NullPointerException()
        }
    }
}
