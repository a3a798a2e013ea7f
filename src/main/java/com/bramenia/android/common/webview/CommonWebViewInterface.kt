/*
 * Exposes one JavaScript-callable method per bridge action, and every one of them runs the same
 * pipeline on the single string the page passes in. The raw string is first offered to
 * JsBridgeDispatcher.findBridge together with the action's bean class, and a null result ends the
 * call right there. Otherwise the string is Base64-decoded to UTF-8 JSON, the first element of its
 * "arguments" array is converted by Gson into that bean class, and the top-level "callback" value
 * is copied onto the bean. The bean, which is null when conversion fails, is then passed to
 * JsBridgeDispatcher.dispatch along with the found bridge, this interface and uiThreadHandler. No
 * state is kept here between calls; gson and uiThreadHandler are not declared in this class.
 */
package com.bramenia.android.common.webview

import android.util.Base64

import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.bramenia.android.common.webview.base.BaseWebViewInterface
import com.bramenia.android.common.webview.base.IWebViewLike
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean
import com.bramenia.android.common.webview.bean.CameraBean
import com.bramenia.android.common.webview.bean.CanQuickLoginBean
import com.bramenia.android.common.webview.bean.CaptureBean
import com.bramenia.android.common.webview.bean.ChooseImageBean
import com.bramenia.android.common.webview.bean.CloseWebViewBean
import com.bramenia.android.common.webview.bean.CopyToClipboardBean
import com.bramenia.android.common.webview.bean.DoShareAsFileBean
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.bean.GetImmerseStatusBarHeightBean
import com.bramenia.android.common.webview.bean.GetNetworkInfoBean
import com.bramenia.android.common.webview.bean.GetShareListBean
import com.bramenia.android.common.webview.bean.GetUserInfoBean
import com.bramenia.android.common.webview.bean.GetWebViewInfoBean
import com.bramenia.android.common.webview.bean.JsLoadCompleteBean
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean
import com.bramenia.android.common.webview.bean.LoginBean
import com.bramenia.android.common.webview.bean.LoginRequestBean
import com.bramenia.android.common.webview.bean.OpenSchemaBean
import com.bramenia.android.common.webview.bean.OpenWebBrowserBean
import com.bramenia.android.common.webview.bean.OpenWebViewBean
import com.bramenia.android.common.webview.bean.PayBean
import com.bramenia.android.common.webview.bean.PreviewImageBean
import com.bramenia.android.common.webview.bean.ReadClipboardTextBean
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean
import com.bramenia.android.common.webview.bean.SetLeftButtonBean
import com.bramenia.android.common.webview.bean.SetOnVisibilityChangeBean
import com.bramenia.android.common.webview.bean.SetRightButtonBean
import com.bramenia.android.common.webview.bean.SetStatusBarTextColorBean
import com.bramenia.android.common.webview.bean.SetTitleBean
import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.common.webview.bean.ToastBean
import com.bramenia.android.common.webview.bean.UploadImageBean

import bridge.JsBridgeDispatcher

import kotlin.text.Charsets

class CommonWebViewInterface(webview: IWebViewLike) : BaseWebViewInterface(webview) {
    /**
     * The Kotlin name base64ToLocalPath is the name page scripts call. Renaming it breaks existing
     * page calls, and dropping the annotation hides it from JavaScript on API 17 and later. Like
     * the other bridge methods it returns nothing, so the page gets undefined back.
     */
    @android.webkit.JavascriptInterface
    fun base64ToLocalPath(base64: String) {
        // The still-encoded string goes to findBridge, not the decoded JSON. A null result returns
        // before any decoding, so nothing below runs and dispatch is not called.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, Base64ToLocalPathBean::class.java) ?: return
        // Decodes with the standard Base64 alphabet; input that Android's decoder rejects throws
        // IllegalArgumentException, which nothing here catches. Bytes that are not valid UTF-8
        // become U+FFFD rather than failing.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // Worked case: the decoded JSON {"arguments":[{"k":1},{"k":2}],"callback":"cb"} gives a
        // two-element array here. Only index 0 is converted below, and callbackStr then becomes
        // "cb".
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // Missing or empty arguments fall back to a fresh empty JsonObject. A call with no
            // arguments therefore still yields a bean, with no field set from input.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], Base64ToLocalPathBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // Reached whenever findBridge matched and no exception escaped above, even with a null
        // bean, so the dispatcher sees every matched call.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    /**
     * Calls from JavaScript arrive on a WebView-owned background thread rather than the main
     * thread, and nothing in this body touches views directly.
     */
    @android.webkit.JavascriptInterface
    fun camera(base64: String) {
        // CameraBean appears here and again in the Gson conversion below; both places must name
        // the same class when this method is edited.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, CameraBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], CameraBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // uiThreadHandler is handed to the dispatcher because this method itself runs off the main
        // thread; the handler is not declared in this class.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun canQuickLogin(base64: String) {
        // The elvis return exits silently: when findBridge yields null the page gets no error, and
        // nothing further happens in canQuickLogin.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, CanQuickLoginBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        // Only the argument conversion sits inside the try below. A JsonSyntaxException from
        // decoded text that is not valid JSON propagates out of canQuickLogin instead of producing
        // a null bean.
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // The null check comes first so that size() is never called on a missing array; the ||
            // short-circuits.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], CanQuickLoginBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun capture(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, CaptureBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // The Kotlin index operator maps to JsonObject.get. An absent key gives null and takes the
        // empty-object path, but a non-array value makes asJsonArray throw IllegalStateException.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // Assigning CaptureBean to a JsBridgeBean? variable compiles only because the bean
            // class is a subtype of JsBridgeBean.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], CaptureBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun chooseImage(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, ChooseImageBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // If the first argument is itself JSON null, Gson returns null. The bean then stays
            // null without an exception, and the callback step is skipped.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], ChooseImageBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // callbackStr is written only after a bean exists. When conversion gave null, the
            // envelope's callback is ignored and dispatch receives null.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun closeWebView(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, CloseWebViewBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // A first argument whose shape Gson cannot map onto CloseWebViewBean throws
            // JsonSyntaxException, which the catch below turns into a null bean.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], CloseWebViewBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            // The callback name comes from the top-level envelope, beside arguments, not from
            // inside the first argument.
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun copyToClipboard(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, CopyToClipboardBean::class.java) ?: return
        // Decoding runs fresh on every call and no result is cached, so repeated identical calls
        // repeat all the parsing.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // The catch covers only JsonSyntaxException; any other exception thrown while building
            // CopyToClipboardBean leaves this method.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], CopyToClipboardBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun doShare(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, DoShareBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // An arguments array of length zero, as in {"arguments":[]}, fails the size() < 1 test
        // below and is treated the same as a missing key.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], DoShareBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // The callback value need not be a JSON string: a number such as 7 is read through
            // asString as the text "7".
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun doShareAsFile(base64: String) {
        // this is passed to both findBridge and dispatch, so lookup and dispatch both see the same
        // interface instance.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, DoShareAsFileBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // Only paramsJsonArray[0] is used. The second element of [{"a":1},{"b":2}] never
            // reaches DoShareAsFileBean.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], DoShareAsFileBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun doShareAsImage(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, DoShareAsImageBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        // gson is not declared in this class, and its configuration decides how both the envelope
        // and the bean are read.
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], DoShareAsImageBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        // When the bean is non-null its callbackStr is always overwritten. Any value the
        // conversion may have put there is replaced, even by the empty string when the envelope
        // has no callback.
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun getImmerseStatusBarHeight(base64: String) {
        // The second argument to findBridge is the fixed text "base64" in every method here, while
        // the bean class varies per method.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, GetImmerseStatusBarHeightBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], GetImmerseStatusBarHeightBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // The page's JavaScript call is synchronous, so it does not return until this dispatch
        // call returns.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun getNetworkInfo(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, GetNetworkInfoBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // With no arguments key at all, as in {"callback":"cb"}, paramsJsonArray is null. The
        // conversion then works from an empty object, and the bean still gets callbackStr "cb".
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // When the empty-object fallback is used, no GetNetworkInfoBean field is set from
            // input, since no key is present.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], GetNetworkInfoBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun getShareList(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, GetShareListBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // An "arguments" value that is an object rather than an array, for example
        // {"arguments":{}}, throws IllegalStateException here, outside the try.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], GetShareListBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        // Guards against the null left by the catch or by a JSON-null argument; without it the
        // assignment below would throw.
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun getUserInfo(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, GetUserInfoBean::class.java) ?: return
        // Charsets.UTF_8 is fixed. Text the page encoded in another charset before Base64 would
        // come out as replacement characters in the parsed strings.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], GetUserInfoBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // The empty-string default means a bean always carries a non-null callbackStr once it
            // exists.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun getWebViewInfo(base64: String) {
        // If this lookup throws, the exception leaves getWebViewInfo before decoding; only a null
        // result is handled, by returning.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, GetWebViewInfoBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], GetWebViewInfoBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // bridge is non-null here because the elvis return excluded null, while bridgeBean may
        // still be null.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun jsLoadComplete(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, JsLoadCompleteBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // For {"arguments":null} the key is present with a JSON null value, not a Kotlin null. The
        // safe call does not stop it, and asJsonArray throws IllegalStateException.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // A conversion failure caught below does not stop jsLoadComplete; dispatch still runs,
            // with a null bean.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], JsLoadCompleteBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun localPathToBase64(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, LocalPathToBase64Bean::class.java) ?: return
        // The DEFAULT flag expects the standard alphabet with + and /. URL-safe input would need
        // the URL_SAFE flag, which is not set here.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], LocalPathToBase64Bean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        // This branch and the callback read are skipped together, so the callback of a null bean
        // is never looked up.
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun login(base64: String) {
        // LoginBean must match the class used in the conversion below; login otherwise follows the
        // same pipeline as the other methods.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, LoginBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // The inline if picks what to convert: the first array entry when there is at least
            // one, otherwise an empty object.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], LoginBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // Dispatch is the last step, so login itself has no further effect once dispatch returns.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    /**
     * The one String parameter is the whole input: an encoded JSON envelope with optional
     * arguments and callback keys.
     */
    @android.webkit.JavascriptInterface
    fun loginRequest(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, LoginRequestBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        // Declared nullable and initialised to null, so a caught exception still leaves a defined
        // value for the checks that follow.
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], LoginRequestBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun openSchema(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, OpenSchemaBean::class.java) ?: return
        // Worked case: 12 Base64 characters with no padding decode to 9 bytes, since every 4
        // characters carry 3 bytes.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // OpenSchemaBean receives only the first argument; any further page-supplied arguments
            // are dropped without notice.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], OpenSchemaBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun openWebBrowser(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, OpenWebBrowserBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // Three shapes reach the conversion: a non-empty array, an empty one, or none. The last
        // two take the same empty-object path.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], OpenWebBrowserBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // The callback is copied onto the bean before dispatch, so the bean already holds it
            // when the dispatcher receives it.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun openWebView(base64: String) {
        // Returning before decoding means an unmatched call does no Base64 or JSON work.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, OpenWebViewBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // When Gson rejects the first argument's shape for OpenWebViewBean, for example an
            // array where an object is expected, the JsonSyntaxException is caught and the bean
            // stays null.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], OpenWebViewBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun pay(base64: String) {
        // pay goes through the same lookup gate: with a null bridge the page's call returns
        // undefined and no bean is built.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, PayBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // Only a syntax problem in the argument object is absorbed here and turned into a null
            // bean. An envelope-level problem still aborts the call.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], PayBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // dispatch receives the bean as it is, null included; this method does no further check.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun previewImage(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, PreviewImageBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // The envelope may hold keys besides arguments and callback, but only those two are read.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], PreviewImageBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        // A null bean here means either a caught JsonSyntaxException or a JSON-null first
        // argument; the two cases are not told apart.
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun readClipboardText(base64: String) {
        // findBridge is the only step that sees the undecoded text exactly as the page sent it.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, ReadClipboardTextBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], ReadClipboardTextBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // After this line the bean carries both the parsed first argument and the envelope's
            // callback name; together with bridge, this and uiThreadHandler, that is all that is
            // handed on.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun saveImageToAlbum(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, SaveImageToAlbumBean::class.java) ?: return
        // The envelope is parsed into a JsonObject tree rather than a bean, so the arguments and
        // callback keys can be read separately.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // This is the second stage of conversion: only the selected tree element becomes a
            // SaveImageToAlbumBean.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], SaveImageToAlbumBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun setLeftButton(base64: String) {
        // setLeftButton and setRightButton have the same body apart from their bean class.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, SetLeftButtonBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], SetLeftButtonBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // Every value passed here was found or created during this call, except this and
        // uiThreadHandler.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun setOnVisibilityChange(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, SetOnVisibilityChangeBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // Example: {"arguments":[{}],"callback":""} gives an array of size 1, so the empty object
        // inside it is converted rather than the fallback. The result matches having no arguments
        // at all.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], SetOnVisibilityChangeBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // An explicit empty-string callback and a missing callback both end up as "" on the
            // bean, so code after dispatch cannot tell them apart.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun setRightButton(base64: String) {
        // SetRightButtonBean must also appear in the conversion below. A copy of setLeftButton
        // that changes only one of the two places would convert into the wrong class.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, SetRightButtonBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], SetRightButtonBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // Hands off the same four kinds of value as every other method in this class.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun setStatusBarTextColor(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, SetStatusBarTextColorBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // Index 0 below is reached only when size() is at least 1, so it cannot go out of bounds.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], SetStatusBarTextColorBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // asString on a JSON boolean callback yields "true" or "false". On an object value it
            // throws UnsupportedOperationException, outside any try.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun setTitle(base64: String) {
        // A setTitle call with no matching bridge is dropped here, with no message to the page.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, SetTitleBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // For {"arguments":[{"k":"v"}]}, the object {"k":"v"} is what SetTitleBean is built
            // from.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], SetTitleBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun shareAsImage(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, ShareAsImageBean::class.java) ?: return
        // The decoded byte array is used only to build the JSON string that Gson parses next.
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // shareAsImage and doShareAsImage use different bean classes, ShareAsImageBean and
            // DoShareAsImageBean, despite their similar names.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], ShareAsImageBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun showShareWindow(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, ShowShareWindowBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // paramsJsonArray is local to this call, so overlapping calls from the page do not share
        // it.
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], ShowShareWindowBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // showShareWindow ends here, and no value flows back through its return type.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun toast(base64: String) {
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, ToastBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        // An envelope without arguments, such as {"callback":"t"}, still produces a ToastBean
        // whose callbackStr is "t".
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], ToastBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            // The assignment overwrites rather than appends, so the bean holds exactly one
            // callback name.
            bridgeBean.callbackStr = callbackStr
        }
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
    @android.webkit.JavascriptInterface
    fun uploadImage(base64: String) {
        // A new bridge method added after this one should copy the whole body and change the bean
        // class in both places it appears.
        val bridge = JsBridgeDispatcher.findBridge(base64, "base64", this, UploadImageBean::class.java) ?: return
        val json = Base64.decode(base64, Base64.DEFAULT).toString(Charsets.UTF_8)
        val bridgeJsonObject = gson.fromJson(json, JsonObject::class.java)
        val paramsJsonArray = bridgeJsonObject["arguments"]?.asJsonArray
        var bridgeBean: JsBridgeBean? = null
        try {
            // The UploadImageBean conversion works on the first argument only, and the catch below
            // leaves the bean null on JsonSyntaxException.
            bridgeBean = gson.fromJson(if (paramsJsonArray == null || paramsJsonArray.size() < 1) JsonObject() else paramsJsonArray[0], UploadImageBean::class.java)
        } catch (e: JsonSyntaxException) {
            // malformed arguments leave the bean null
        }
        if (bridgeBean != null) {
            val callbackStr = bridgeJsonObject["callback"]?.asString ?: ""
            bridgeBean.callbackStr = callbackStr
        }
        // Final hand-off: the bridge, the possibly null bean, this interface and uiThreadHandler
        // go to the dispatcher, which decides what happens next.
        JsBridgeDispatcher.dispatch(bridgeBean, bridge, this, uiThreadHandler)
    }
}
