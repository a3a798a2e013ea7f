/*
 * Handles WeChat SDK callbacks in a short-lived activity. onCreate and onNewIntent pass each
 * incoming intent to the IWXAPI, which calls back onReq or onResp. Every callback finishes the
 * activity. A show-message request carries JSON extension data with a link that is routed inside
 * the app, with the home screen as the fallback. Responses are passed to the share module's
 * handler.
 */
package com.cytavel.android.odin.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.routerInterface.Router
import com.vallenix.android.solar.share.wechat.WXEntryActivity as ShareWXEntryActivity
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : FragmentActivity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The API is created and registered with the configured app id before the intent is
        // handled, and all of this runs before super.onCreate.
        wxApi = WXAPIFactory.createWXAPI(this, CoreDelegateHelper.appConfig.weChatAppId, false)
        wxApi!!.registerApp(CoreDelegateHelper.appConfig.weChatAppId)
        wxApi!!.handleIntent(intent, this@WXEntryActivity)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent means getIntent returns the latest one rather than the one that
        // started the activity.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        when (baseReq.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                val fromWXReq = baseReq as? ShowMessageFromWX.Req
                if (fromWXReq != null) {
                    val extraInfo = fromWXReq.message.messageExt.parseJsonSafe<WXExtraInfo>()
                    // If parsing yields null, the link is an empty string, which still goes to the
                    // router.
                    val weChatLink = extraInfo?.url.orEmpty()

                    // Only a result equal to false opens the home screen.
                    if (Router.route(this, weChatLink) == false) {
                        CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(this)
                    }
                }
            }
        }
        // This runs for every request type, including types that are not handled.
        finish()

    }

    override fun onResp(baseResp: BaseResp) {
        ShareWXEntryActivity.onResp(baseResp)
        finish()
    }
}
