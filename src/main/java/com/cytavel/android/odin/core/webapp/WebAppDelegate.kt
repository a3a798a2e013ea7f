package com.cytavel.android.odin.core.webapp

import android.app.Activity
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Page-launch service. The Activity overloads only wrap the Activity and forward to the
 * IRouterContext version.
 */
interface WebAppDelegate : IServiceProvider {
    /**
     * 用于统一添加url的公共参数
     * @param url String?
     * @return String
     */
    fun addUrlCommonParam(url: String?): String

    /**
     * 展示通用Web页面
     *
     * @param context 上下文
     * @param title 指定标题。如果为空，则标题为网页的标题
     * @param url URL
     * @param hideNavigation 是否隐藏标题栏
     */
    fun toGeneralShareWebPage(
        context: IRouterContext,
        title: String?,
        url: String?,
        hideNavigation: Boolean = false,
        hideStatusBar: Boolean = false,
        autoHideLoading: Boolean = true
    )

    /**
     * 便于kt调用
     * @param context Activity
     * @param title String?
     * @param url String?
     * @param hideNavigation Boolean
     * @param hideStatusBar Boolean
     */
    fun toGeneralShareWebPage(
        context: Activity,
        title: String?,
        url: String?,
        hideNavigation: Boolean = false,
        hideStatusBar: Boolean = false,
        autoHideLoading: Boolean = true
    ) {
        // Every Activity call ends in the IRouterContext overload, so that is the one
        // implementations must provide.
        toGeneralShareWebPage(
            ActivityRouterContext(context),
            title, url, hideNavigation, hideStatusBar, autoHideLoading
        )
    }

    /**
     * 正常流程无Url分享功能, 隐藏顶部状态栏, 顶部导航栏
     * @param context Activity
     * @param url String?
     */
    fun toWebPageHideStatusBar(context: Activity, url: String?) {
        // Both bars are hidden and the title is null, so the page's own title is used.
        toGeneralShareWebPage(
            ActivityRouterContext(context),
            title = null,
            url = url, hideNavigation = true, hideStatusBar = true, autoHideLoading = true
        )
    }
}
