/*
 * Starts Alipay and WeChat payments requested by a web page and reports each outcome back, either
 * through a JsBridgeBean trigger or by running a JavaScript callback in the web app. Alipay's
 * blocking payV2 call runs on a new thread, and its result map is posted to MyHandler, which maps
 * resultStatus to a trigger code or a callback argument array. For WeChat, this object is set as
 * PaymentHelper.wxApiEventHandler before the request is sent; onResp maps errCode the same way and
 * then clears that handler. In both flows the callback name and bean are held in fields until the
 * result arrives. When a bean is present it takes precedence over the callback string.
 */
package com.bramenia.android.vgo.basewebapi.webapi

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Base64

import com.alipay.sdk.app.PayTask
import com.vallenix.android.solar.log.L
import com.vallenix.payment.PaymentHelper
import com.vallenix.payment.PaymentResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.vgo.basewebapi.WebAppPayDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.zensazo.android.common.json.JsonMapper
import com.zensazo.android.common.util.StringUtils

import java.lang.ref.WeakReference

import org.json.JSONObject

class WebAppPayDelegateImpl(
    private val webApp: IWebApp,
) : WebAppPayDelegate, IWXAPIEventHandler {

    /**
     * Handler() with no looper binds to the creating thread's looper, so handleMessage runs there,
     * not on the Alipay worker thread.
     */
    private val mHandler = MyHandler(webApp)

    class MyHandler(
        webApp: IWebApp,
    ) : Handler() {

        // Holds the web app weakly, so a queued result does not keep it reachable; once it is
        // cleared, results are dropped by the null check in handleMessage.
        private val weakRef: WeakReference<IWebApp> = WeakReference(webApp)

        // Written by the Alipay worker thread just before each message is posted, then read in
        // handleMessage.
        var paymentCallback = ""
        var payBean: JsBridgeBean? = null

        private fun getWebApp(): IWebApp? {
            return if (weakRef.get() != null) weakRef.get() else null
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    getWebApp() ?: return
                    // payV2 returns a string map; only the result and resultStatus keys are read
                    // here.
                    val payResult = msg.obj as Map<String, String>
                    val resultInfo = payResult["result"]
                    val resultStatus = payResult["resultStatus"]
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.debug(this.javaClass.name, "支付宝支付成功")
                        if (payBean != null) {
                            payBean!!.trigger(getWebApp()!!, null)
                        } else {
                            // Without a bean, success sends [null, "0"] through getCallback; if
                            // paymentCallback is empty, getCallback returns "" and that empty
                            // string is passed to callback.
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf<Any?>(null, "0")))
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该用户在支付的过程中取消了支付
                        if (payBean != null) {
                            payBean!!.trigger(getWebApp()!!, 1302)
                        } else {
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf<Any?>(PAY_INTERUPT)))
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        if (payBean != null) {
                            payBean!!.trigger(
                                getWebApp()!!,
                                1300,
                                "支付结果确认中"
                            )
                        } else {
                            getWebApp()!!.callback(
                                getCallback(
                                    paymentCallback,
                                    arrayOf<Any?>("支付结果确认中")
                                )
                            )
                        }
                    } else {
                        // 其他值判断为支付失败
                        L.error(this.javaClass.name, "支付失败")
                        if (payBean != null) {
                            payBean!!.trigger(getWebApp()!!, 1301)
                        } else {
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf<Any?>(PAY_FAILED)))
                        }
                    }
                }
                // This message type is only logged and produces no callback.
                SDK_CHECK_FLAG ->
                    L.debug(this.javaClass.name, "${msg.obj}检查结果为：")
                else -> {
                }
            }
        }
    }

    /**
     * Bean for the WeChat flow, kept until onResp reports the result.
     */
    var payBean: JsBridgeBean? = null
    override fun payByAlipay(payment: String, callback: String, payBean: JsBridgeBean?) {
        try {
            val json = JSONObject(payment)
            // payment must be JSON holding an alipay_prepay string; if it is missing, getString
            // throws, the exception is logged below and the page receives nothing.
            val orderInfo = json.getString("alipay_prepay")
            val aliRunnable = Runnable {
                // PayTask is built from the activity, and payV2 blocks until the Alipay flow ends.
                val alipay = PayTask(webApp.activity)
                val result = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                // Both handler fields are set only after payV2 returns, right before posting the
                // message.
                mHandler.paymentCallback = callback
                mHandler.payBean = payBean
                mHandler.sendMessage(msg)
            }
            // 必须异步调用
            val aliPayThread = Thread(aliRunnable)
            aliPayThread.start()
        } catch (e: Exception) {
            L.logException(this, e)
            PaymentResult(400, "alipay")
        }
    }

    var paymentCallback = ""
    override fun payByWechat(payment: String, callback: String, payBean: JsBridgeBean?) {
        try {
            // Stored before parsing, so onResp and the early-exit branches use this call's
            // callback and bean.
            paymentCallback = callback
            this.payBean = payBean
            // All seven keys must be present; any missing key throws and ends up in the catch
            // below without any callback.
            val json = JSONObject(payment)
            val req = PayReq()
            req.appId = json.getString("appid")
            req.partnerId = json.getString("partnerid")
            req.prepayId = json.getString("prepayid")
            req.nonceStr = json.getString("noncestr")
            req.timeStamp = json.getString("timestamp")
            req.packageValue = json.getString("package")
            req.sign = json.getString("sign")
            val api: IWXAPI = WXAPIFactory.createWXAPI(webApp.webView.context, req.appId)
            // If WeChat is not installed, the bean gets 1303, or the callback gets [WX_UNINSTALL,
            // null].
            if (api.isWXAppInstalled == false) {
                if (payBean != null) {
                    payBean.trigger(webApp, 1303)
                } else {
                    webApp.callback(getCallback(paymentCallback, arrayOf<Any?>(WX_UNINSTALL, null)))
                }
            } else if (api.wxAppSupportAPI < 0x22000001) {
                // If the client's supported API level is below this threshold, the bean gets 1304,
                // or the callback gets [WX_VERSION_IMPROP, null].
                if (payBean != null) {
                    payBean.trigger(webApp, 1304)
                } else {
                    webApp.callback(getCallback(paymentCallback, arrayOf(WX_VERSION_IMPROP, null)))
                }
            } else {
                api.registerApp(req.appId)
                // Assigned before sendReq, so this object is in place as the event handler before
                // WeChat can respond.
                PaymentHelper.wxApiEventHandler = this
                api.sendReq(req)
            }
        } catch (e: Exception) {
            L.logInfo(this, null, e)
            PaymentResult(600, "wx start failed")
        }
    }

    override fun onReq(baseReq: BaseReq) {}

    /**
     * ERR_OK means success, ERR_USER_CANCEL gives 1302 or PAY_INTERUPT, and any other errCode is
     * treated as failure with 1301 or PAY_FAILED.
     */
    override fun onResp(baseResp: BaseResp) {
        if (payBean != null) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> payBean!!.trigger(webApp, null)
                BaseResp.ErrCode.ERR_USER_CANCEL -> payBean!!.trigger(
                    webApp,
                    1302
                )
                else -> {
                    payBean!!.trigger(webApp, 1301)
                }
            }
        } else {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> webApp.callback(getCallback(paymentCallback, arrayOf(null, "0")))
                BaseResp.ErrCode.ERR_USER_CANCEL ->
                    webApp.callback(getCallback(paymentCallback, arrayOf<Any?>(PAY_INTERUPT)))
                else -> {
                    webApp.callback(getCallback(paymentCallback, arrayOf<Any?>(PAY_FAILED)))
                }
            }
        }
        // Cleared after every response, so each later payment must register this object again in
        // payByWechat.
        PaymentHelper.wxApiEventHandler = null
    }

    companion object {

        // 0 - success; 1 - failed; 2 - cancelled; 3 - WeChat not installed; 4 - WeChat version too old
        const val PAY_SUCCESS = "0"
        const val PAY_FAILED = "1"
        const val PAY_INTERUPT = "2"
        const val WX_UNINSTALL = "3"
        const val WX_VERSION_IMPROP = "4"

        /**
         * Values for Message.what that handleMessage switches on.
         */
        const val SDK_PAY_FLAG = 1
        const val SDK_CHECK_FLAG = 2

        /**
         * Builds a javascript: URL from the callback name and JsonMapper's JSON text for
         * callbackArg, Base64-encoded. An empty callback name yields "" instead.
         */
        private fun getCallback(callback: String, callbackArg: Array<Any?>): String {
            if (StringUtils.isEmpty(callback)) {
                return ""
            }
            val json = JsonMapper.arrayToJson(callbackArg)
            val enob = Base64.encodeToString(
                json.toByteArray(),
                Base64.DEFAULT
            ).replace("\n", "")
            return "javascript:$callback('$enob')"
        }
    }
}
