/*
 * Starts Alipay and WeChat payments for a web page. The outcome goes either to the given
 * JsBridgeBean through trigger or, when there is no bean, to a javascript: URL that calls the
 * named page callback with Base64-encoded JSON. Alipay runs payV2 on a new thread and posts the
 * result map to MyHandler, which turns resultStatus into a reply. WeChat checks that the app is
 * installed and its API level, registers this object as PaymentHelper.mWxDelegate and sends a
 * PayReq; onResp answers the page and clears the delegate. paymentCallback and payBean are kept as
 * fields between a request and its reply.
 */
package com.bramenia.android.vgo.commonwebapi.webapi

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
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.vgo.commonwebapi.WebAppPayDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.zensazo.android.common.json.JsonMapper
import com.zensazo.android.common.util.StringUtils
import java.lang.ref.WeakReference
import org.json.JSONObject

class WebAppPayDelegateImpl(private val webApp: IWebApp): WebAppPayDelegate, IWXAPIEventHandler  {

    companion object {

        /**
         * Status strings placed in callback arguments: success sends [null, "0"], failures send
         * the status alone, and WeChat setup errors send [status, null].
         */
        const val PAY_INTERUPT = "2"
        const val PAY_SUCCESS = "0"
        const val PAY_FAILED = "1"
        const val WX_UNINSTALL = "3"
        const val WX_VERSION_IMPROP = "4"

        /**
         * Message.what values that MyHandler switches on; SDK_CHECK_FLAG only logs msg.obj.
         */
        const val SDK_PAY_FLAG = 1

        const val SDK_CHECK_FLAG = 2

        /**
         * Returns "" for a blank callback name. Otherwise the arguments become JSON and then
         * Base64. Base64.DEFAULT wraps long output with newlines, which are removed so the string
         * fits in one quoted JavaScript literal. Example: callback onPay with [null, "0"] gives
         * javascript:onPay('<Base64 of that JSON>').
         */
        private fun getCallback(callback: String, callbackArg: Array<Any?>): String{
            if (StringUtils.isBlank(callback)) {
                return ""
            }
            val arg = JsonMapper.arrayToJson(callbackArg)
            val base64 = Base64.encodeToString(arg.toByteArray(), Base64.DEFAULT).replace("\n", "")
            return "javascript:${callback}('${base64}')"
        }
    }

    /**
     * Built with Handler(), so it delivers messages on the looper of the thread that creates the
     * delegate. The web app is held weakly, so a queued result does not keep it reachable; if it
     * is gone, the pay result is dropped.
     */
    class MyHandler(webApp: IWebApp) : Handler() {

        private val weakRef = WeakReference(webApp)

        private fun getWebApp(): IWebApp? = weakRef.get()

        /**
         * payByAlipay copies these in just before each result is posted, so they describe the
         * payment whose result is being handled.
         */
        var paymentCallback = ""
        var payBean: JsBridgeBean? = null
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    getWebApp() ?: return
                    val payResult = msg.obj as Map<String, String>
                    val resultInfo = payResult["result"]
                    val resultStatus = payResult["resultStatus"]
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.debug(MyHandler::class.java.name, "支付宝支付成功")
                        if (payBean != null) {
                            // With a bean, each outcome is reported through trigger with a code
                            // (null here, then 1302, 1300 or 1301 below); without a bean, through
                            // the javascript: callback.
                            payBean!!.trigger(getWebApp()!!, null)
                        } else {
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf(null, PAY_SUCCESS)))
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单你中途取消了支付
                        if (payBean != null) {
                            payBean!!.trigger(getWebApp()!!, 1302)
                        } else {
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf(PAY_INTERUPT)))
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        if (payBean != null) {
                            payBean!!.trigger(getWebApp()!!, 1300, "支付结果确认中")
                        } else {
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf("支付结果确认中")))
                        }
                    } else {
                        // 支付失败
                        L.error(MyHandler::class.java.name, "支付失败")
                        if (payBean != null) {
                            payBean!!.trigger(getWebApp()!!, 1301)
                        } else {
                            getWebApp()!!.callback(getCallback(paymentCallback, arrayOf(PAY_FAILED)))
                        }
                    }
                }
                SDK_CHECK_FLAG -> {
                    L.debug(MyHandler::class.java.name, "检查结果为：" + msg.obj)
                }
            }
        }

    }

    
    private val mHandler = MyHandler(webApp)

    /**
     * Set by both pay methods and read when replies are built.
     */
    var paymentCallback = ""

    /**
     * Only payByWechat sets this, and onResp reads it; the Alipay path passes its bean through
     * MyHandler instead.
     */
    var payBean: JsBridgeBean? = null

    override fun onReq(baseReq: BaseReq) {
        L.info(webApp.activity!!::class.java, "weixin req " + baseReq)
    }

    /**
     * In the WeChat SDK, errCode 0 means success and -2 means the user cancelled; any other value
     * is treated as failure. Bean codes match the Alipay handler: null, 1302 and 1301.
     */
    override fun onResp(baseResp: BaseResp) {
        if (payBean != null) {
            when (baseResp.errCode) {
                0 -> if (payBean != null) {
                    payBean!!.trigger(webApp, null)
                }
                -2 -> if (payBean != null) {
                    payBean!!.trigger(webApp, 1302)
                }
                else -> if (payBean != null) {
                    payBean!!.trigger(webApp, 1301)
                }
            }
        } else {
            when (baseResp.errCode) {
                0 -> {
                    webApp.callback(getCallback(paymentCallback, arrayOf(null, PAY_SUCCESS)))
                }
                -2 -> {
                    webApp.callback(getCallback(paymentCallback, arrayOf(PAY_INTERUPT)))
                }
                else -> {
                    webApp.callback(getCallback(paymentCallback, arrayOf(PAY_FAILED)))
                }
            }
        }
        // Cleared after every response; payByWechat sets it again before the next request.
        PaymentHelper.mWxDelegate = null
    }

    override fun payByAlipay(payment: String, callback: String, payBean: JsBridgeBean?) {
        try {
            this.paymentCallback = callback
            // JSONObject and getString throw JSONException on bad JSON or a missing alipay_prepay
            // key; the catch below logs it, and no thread is started then.
            val json = JSONObject(payment)
            val alipayPrepay = json.getString("alipay_prepay")
            // payV2 blocks until the Alipay flow ends, so it runs off the calling thread, and its
            // result reaches the page only through mHandler.
            val payThread = Thread {
                L.info(webApp.activity!!::class.java, "call alipay with : " + alipayPrepay)
                val alipay = PayTask(webApp.activity)
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(alipayPrepay, true)
                L.info(webApp.activity!!::class.java, "result = " + result)

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.paymentCallback = paymentCallback
                mHandler.payBean = payBean
                this.mHandler.sendMessage(msg)
            }
            payThread.start()
        } catch (e: Exception) {
            L.logException(this, e)
            PaymentResult(400, "alipay")
        }
    }

    override fun payByWechat(payment: String, callback: String, payBean: JsBridgeBean?) {
        try {
            this.paymentCallback = callback
            this.payBean = payBean
            //先检测是否安装了微信
            val json = JSONObject(payment)
            val req = PayReq()
            req.appId = json.getString("appid")
            req.partnerId = json.getString("partnerid")
            req.prepayId = json.getString("prepayid")
            req.nonceStr = json.getString("noncestr")
            req.timeStamp = json.getString("timestamp")
            req.packageValue = json.getString("package")
            req.sign = json.getString("sign")

            // 绑定appId到微信
            val wxApi = WXAPIFactory.createWXAPI(webApp.activity, req.appId)
            // When WeChat is missing, this reports 1303 to a bean or status "3" (equal to
            // WX_UNINSTALL) to the callback. An API level that is too low reports 1304 or
            // WX_VERSION_IMPROP instead.
            if (!wxApi.isWXAppInstalled) {
                if (payBean != null) {
                    payBean.trigger(webApp, 1303)
                } else {
                    webApp.callback(getCallback(paymentCallback, arrayOf("3", null)))
                }
            } else if (wxApi.wxAppSupportAPI < 570425345) {
                //检查是否支持微信支付
                if (payBean != null) {
                    payBean.trigger(webApp, 1304)
                } else {
                    webApp.callback(getCallback(paymentCallback, arrayOf(WX_VERSION_IMPROP, null)))
                }
            } else {
                // mWxDelegate is set before sendReq, so it is already in place when the response
                // arrives; onResp clears it.
                wxApi.registerApp(req.appId)
                PaymentHelper.mWxDelegate = this
                wxApi.sendReq(req)
            }
        } catch (e: Exception) {
            L.logInfo(this, null, e)
            PaymentResult(600, "wx start failed")
        }
    }
}
