/*
 * Converts the Base64 payloads exchanged with page script. decode turns Base64 UTF-8 JSON into a
 * map for callNative. getCallback and evalJsTrigger build javascript: URLs that call a page
 * function with one Base64 argument. Failure callbacks put the error in the first slot and success
 * callbacks put the result in the second.
 */
package com.cytavel.android.odin.webapp.bridge

import android.util.Base64
import com.google.gson.reflect.TypeToken
import com.bramenia.android.vgo.json.JsonMapperByGson
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * webView JavascriptInterface 统一出口类
 */
object OdinWebViewApi {

    fun decode(arg: String?): Map<String, Any>? {
        return JsonMapperByGson.jsonToMap(
            Base64.decode(arg, Base64.DEFAULT).toString(Charsets.UTF_8),
            object : TypeToken<Map<String, Any>>() {}
        )
    }

    /**
     * WebView接口触发成功/失败回调统一格式
     *
     * @param callback  调用trigger
     * @param callbackArg 表示 列表的第n个参数, 如果有错误的信息，则为
     *    第1个参数
     * @return `javascript:funcName('data')`
     */
    fun getCallback(callback: String?, callbackArg: Array<Any?>?): String {
        if (callback.isNullOrEmpty()) {
            // The IWebApp helpers pass this empty string on to callback unchanged.
            return ""
        }
        val encodedArgs = if (callbackArg != null) {
            Base64.encodeToString(
                JsonMapperByGson.arrayToJson(callbackArg)?.toByteArray(Charsets.UTF_8),
                Base64.DEFAULT
            )
        } else {
            ""
        }
        // Base64.DEFAULT inserts line breaks, so they are removed to keep the JavaScript string
        // literal on one line.
        return "javascript:$callback('${encodedArgs!!.replace("\n", "")}')"
    }


}

fun IWebApp.callbackFail(trigger: String?, error: Any) {
    callback(OdinWebViewApi.getCallback(trigger ?: "", arrayOf(error, null)))
}

fun IWebApp.callbackSuccess(trigger: String?, parameter: Any?) {
    callback(OdinWebViewApi.getCallback(trigger ?: "", arrayOf(null, parameter)))
}

fun IWebApp.callbackSuccessWithObject(trigger: String?, json: String?) {
    evalJsTrigger(this, trigger.toString(), 0, json)
}

/**
 * Example: error 0 with content {"a":1} builds [0,{"a":1}], which is Base64-encoded and loaded as
 * javascript:trigger("..."). Content is inserted as-is, so it has to be JSON text already.
 */
private fun evalJsTrigger(webApp: IWebApp?, trigger: String, error: Int?, content: String? = null) {
    if (webApp == null) return
    var js = Base64.encodeToString(
        ("[" + error + "," + content + "]").toByteArray(),
        Base64.DEFAULT
    ).replace("\n", "")
    js = "javascript:$trigger(\"$js\")"
    webApp.loadUrl(js)
}
