package com.vallenix.android.solar.share.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.ShareFailData

/**
 * Receives WeChat's answer to a share and hands it to the callback registered under the request's
 * transaction. An app with its own wxapi entry screen forwards responses to [onResp].
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatShareUtil.createWeChatApi(this).handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WechatShareUtil.createWeChatApi(this).handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        Companion.onResp(baseResp)
        finish()
    }

    companion object {
        private val callbacks = HashMap<String, IChannelShareCallback>()

        internal fun addCallback(transaction: String?, callback: IChannelShareCallback) {
            transaction ?: return
            synchronized(callbacks) { callbacks[transaction] = callback }
        }

        /**
         * Answers that match no pending share (another module's request, or a second delivery)
         * are dropped.
         */
        fun onResp(baseResp: BaseResp) {
            val callback = synchronized(callbacks) { callbacks.remove(baseResp.transaction ?: return) } ?: return
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> callback.onSuccess()
                BaseResp.ErrCode.ERR_USER_CANCEL -> callback.onCancel()
                else -> callback.onFail(ShareFailData(baseResp))
            }
        }
    }
}
