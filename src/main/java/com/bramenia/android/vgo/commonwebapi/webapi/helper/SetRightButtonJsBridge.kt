/*
 * Shows, hides or updates the page's right-side button through the web app's UI delegate, using
 * the text, image and action the page supplies.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.SetRightButtonBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetRightButtonJsBridge(
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<SetRightButtonBean>(webViewClogArgs) {

    override fun call(jsAction: SetRightButtonBean?) {
        super.call(jsAction)
        // The button is hidden when the page asks for that or when the action has no trigger; with
        // no UI delegate, nothing happens.
        jsAction?.let { action ->
            webApp.webAppUiDelegate?.setRight(
                hidden = action.hidden || !action.hasTrigger(),
                text = action.text,
                image = action.image,
                setButtonBean = action,
            )
        }
    }

}
