/*
 * Web-view tab that loads the my-tab page with common URL parameters added and lets that page call
 * SetMyRedDotCommand.
 */
package com.cytavel.android.odin.fragment

import android.os.Bundle
import android.view.View
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommandManager

class MyFragment : SimpleWebViewFragment() {

    override fun getUrl(): String =
        CoreDelegateHelper.webAppHelper.addUrlCommonParam(
            "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/my-tab.html#/",
            OdinDelegateHelper.getProductConfig()
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers the command on the web view under id 51000002 before the base class's
        // onViewCreated runs.
        WebAppCommandManager
            .with(binding.webView)
            .addCommand(SetMyRedDotCommand())
            .build(51000002)
        super.onViewCreated(view, savedInstanceState)
    }
}
