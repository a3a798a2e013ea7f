/*
 * Builds web page URLs and opens them. addUrlCommonParam first applies the stage rewrite, then
 * appends the app, user, version and screen query parameters. The router overload of
 * toGeneralShareWebPage puts that decorated URL into an intent for OdinGeneralShareWebAppActivity.
 * The other two navigation overrides only pass the call on to the interface's own implementations.
 */
package com.cytavel.android.odin.webapp

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.px2dp
import com.cytavel.android.odin.core.webapp.WebAppDelegate
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

class WebAppDelegateImpl : WebAppDelegate {

    override fun addUrlCommonParam(url: String?): String {
        // A null or blank URL yields "", not a URL that has only parameters.
        if (url.isNullOrBlank()) return ""
        // appendQueryParameter always adds a new pair, so a key already in the URL ends up
        // repeated. pageStartLoadTime is epoch milliseconds, and the page size is the screen size
        // converted from px to dp.
        return Uri.parse(changeStageUrl(url)).buildUpon()
            .appendQueryParameter("_productId", "${CoreDelegateHelper.appConfig.getProductId()}")
            .appendQueryParameter("YFD_U", "${CoreDelegateHelper.userManager.YTKUserId}")
            .appendQueryParameter("from", CoreDelegateHelper.appConfig.getAppPinYinName())
            .appendQueryParameter("version", CoreDelegateHelper.appConfig.getVersionName())
            .appendQueryParameter("pageStartLoadTime", "${System.currentTimeMillis()}")
            .appendQueryParameter("basicMode", "${CoreDelegateHelper.appConfig.isBasicMode()}")
            .appendQueryParameter("reviewVersion", "${CoreDelegateHelper.appConfig.isReviewVersion()}")
            .appendQueryParameter(
                "pageWidth", "${ScreenDimenHelper.getScreenWidth(
                    CoreDelegateHelper.odinApplication.instance
                ).px2dp}")
            .appendQueryParameter("pageHeight", "${ScreenDimenHelper.getScreenHeight(
                CoreDelegateHelper.odinApplication.instance
            ).px2dp}")
            .build().toString()
    }

    override fun toGeneralShareWebPage(
        activity: Activity,
        title: String?,
        url: String?,
        hideNavigation: Boolean,
        hideStatusBar: Boolean,
        autoHideLoading: Boolean
    ) {
        // Only passes the call on to the interface's own implementation.
        super.toGeneralShareWebPage(activity, title, url, hideNavigation, hideStatusBar, autoHideLoading)
    }

    override fun toWebPageHideStatusBar(activity: Activity, url: String?) {
        // Same pass-through to the interface's own implementation.
        super.toWebPageHideStatusBar(activity, url)
    }

    override fun toGeneralShareWebPage(
        routerContext: IRouterContext,
        title: String?,
        url: String?,
        hideNavigation: Boolean,
        hideStatusBar: Boolean,
        autoHideLoading: Boolean
    ) {
        val intent = Intent(
            CoreDelegateHelper.odinApplication.instance, OdinGeneralShareWebAppActivity::class.java
        )
        intent.putExtra("title", title)
        // The URL is decorated here, so a null or blank url becomes "".
        intent.putExtra("url", addUrlCommonParam(url))
        intent.putExtra("hideNavigation", hideNavigation)
        intent.putExtra("hideStatusBar", hideStatusBar)
        intent.putExtra("autoHideLoading", autoHideLoading)
        routerContext.startActivityForResult(intent, -1)
    }
}
