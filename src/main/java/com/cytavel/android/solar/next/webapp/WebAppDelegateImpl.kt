/*
 * Builds web-app URLs and opens them in a share web page. addUrlCommonParam first applies the
 * virtual-online rewrite, then the stage-path rewrite, and then appends product, user, app, screen
 * and device query parameters. toGeneralShareWebPage runs its URL through that method and hands
 * the result, together with display flags, to OdinGeneralShareWebAppActivity.
 */
package com.cytavel.android.solar.next.webapp

import android.content.Intent
import android.net.Uri
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.bundle.logic.WebBundleHookManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.utils.DeviceLevel
import com.cytavel.android.solar.next.core.utils.getPx2dp
import com.cytavel.android.solar.next.core.webapp.WebAppDelegate
import com.cytavel.android.solar.next.network.interceptor.CommonVipStatusKeeper
import com.cytavel.android.solar.next.webapp.util.replaceWebViewVirtualOnlineUrl
import com.bramenia.android.leo.service.api.ServiceImpl
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

@ServiceImpl
class WebAppDelegateImpl : WebAppDelegate {

    override fun addUrlCommonParam(url: String?, config: ProductConfig): String {
        // Stops early for null or blank input, so neither rewrite runs and no parameters are
        // appended.
        if (url.isNullOrBlank()) return ""

        val urlStr = replaceWebViewVirtualOnlineUrl(url)

        // The stage rewrite sees the URL after the virtual-online replacement, so the order of
        // these two steps matters.
        val changedUrl = changeStageUrl(urlStr, config)

        // appendQueryParameter adds a value without removing an existing one, so a URL that
        // already has from=x ends up with two from values. pageStartLoadTime is the current
        // wall-clock millis, so each call yields a different URL.
        return Uri.parse(changedUrl)
            .buildUpon()
            .appendQueryParameter("_productId", config.productId.toString())
            .appendQueryParameter(
                "YFD_U", CoreDelegateHelper.getUserManager().getDeviceId()
            )
            .appendQueryParameter("from", config.appPinYinName)
            .appendQueryParameter("version", config.versionName)
            .appendQueryParameter(
                "pageStartLoadTime",
                System.currentTimeMillis().toString()
            )
            .appendQueryParameter(
                "basicMode",
                CoreDelegateHelper.appConfig.isBasicMode.toString()
            )
            .appendQueryParameter(
                "reviewVersion",
                CoreDelegateHelper.appConfig.isReviewVersion.toString()
            )
            .appendQueryParameter(
                "pageWidth",
                getPx2dp(
                    ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)
                ).toString()
            )
            .appendQueryParameter(
                "pageHeight",
                getPx2dp(
                    ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.application.instance)
                ).toString()
            )
            .appendQueryParameter(
                "isOfflineCacheEnabled",
                isWebBundleEnable().toString()
            )
            .appendQueryParameter("_grade", CoreDelegateHelper.getUserManager().getGradeId(config.productId).toString())
            .appendQueryParameter("_role", CoreDelegateHelper.getUserManager().getRole().toString())
            .appendQueryParameter("hostProductId", CoreDelegateHelper.appConfig.hostProductId.toString())
            .appendQueryParameter("hostAppVersion", CoreDelegateHelper.appConfig.hostAppVersion)
            .appendQueryParameter("vendor", CoreDelegateHelper.appConfig.vendor)
            .appendQueryParameter("isBackground", CommonVipStatusKeeper.backgroundFlag)
            .appendQueryParameter("deviceLevel", DeviceLevel.getLevel())
            .build()
            .toString()
    }

    /**
     * Returns the flag that addUrlCommonParam also sends as isOfflineCacheEnabled.
     */
    override fun isWebBundleEnable(): Boolean {
        return WebBundleHookManager.bundleEnabled
    }

    override fun toGeneralShareWebPage(
        routerContext: IRouterContext,
        title: String?,
        url: String?,
        config: ProductConfig,
        hideNavigation: Boolean,
        hideStatusBar: Boolean,
        autoHideLoading: Boolean,
        hiddenLoading: Boolean,
        disableAutoLockScreen: Boolean,
        isLandScape: Boolean
    ) {
        // The intent is built on the application instance and not on the router's context.
        val intent = Intent(
            CoreDelegateHelper.application.instance,
            OdinGeneralShareWebAppActivity::class.java
        )
        intent.putExtra("title", title)
        // The URL gets the common parameters here, so callers pass the bare URL, and a null or
        // blank one becomes an empty extra.
        intent.putExtra("url", addUrlCommonParam(url, config))
        intent.putExtra("hideNavigation", hideNavigation)
        intent.putExtra("hideStatusBar", hideStatusBar)
        intent.putExtra("autoHideLoading", autoHideLoading)
        intent.putExtra("hiddenLoading", hiddenLoading)
        intent.putExtra("disableAutoLockScreen", disableAutoLockScreen)
        // Passes the product id separately, as well as inside the URL's _productId parameter.
        intent.putExtra("webappProductId", config.productId)
        intent.putExtra("isForceLandscape", isLandScape)
        routerContext.startActivityForResult(intent, -1)
    }
}
