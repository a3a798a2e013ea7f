/*
 * Adapts the odin WebAppDelegate service to WebAppDelegateImpl, whose methods take an extra
 * product config; each override builds a fresh OdinProductConfig and otherwise passes its
 * arguments straight through.
 */
package com.cytavel.android.odin.core

import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.core.webapp.WebAppDelegate
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.webapp.WebAppDelegateImpl
import com.bramenia.android.leo.service.api.ServiceImpl

/**
 * Forwards every WebAppDelegate call to the live web page screen's delegate, with the odin product
 * config.
 */
@ServiceImpl
class WebAppDelegateStub : WebAppDelegate {
    private val live = WebAppDelegateImpl()

    override fun addUrlCommonParam(url: String?): String = live.addUrlCommonParam(url, OdinProductConfig())

    /**
     * The config goes in right after url, ahead of the three flags, which keep their order.
     */
    override fun toGeneralShareWebPage(
        context: IRouterContext,
        title: String?,
        url: String?,
        hideNavigation: Boolean,
        hideStatusBar: Boolean,
        autoHideLoading: Boolean
    ) = live.toGeneralShareWebPage(context, title, url, OdinProductConfig(), hideNavigation, hideStatusBar, autoHideLoading)
}
