/*
 * Extension helpers on IWebApp that return a native result to a page's trigger function as an
 * error-first pair.
 */
@file:JvmName("OdinWebViewApiKt")

package com.cytavel.android.solar.next.webapp.bridge

import android.util.Base64

import com.bramenia.android.vgo.webappinterface.IWebApp

fun IWebApp.callbackSuccess(trigger: String?, parameter: Any?) {
    callback(OdinWebViewApi.getCallback(trigger.orEmpty(), arrayOf(null, parameter)))
}

fun IWebApp.callbackFail(trigger: String?, error: Any?) {
    callback(OdinWebViewApi.getCallback(trigger.orEmpty(), arrayOf(error, null)))
}

/**
 * A null trigger becomes the text "null" here, unlike the orEmpty calls above, and json goes in
 * unquoted, so {"a":1} gives [0,{"a":1}] before encoding.
 */
fun IWebApp.callbackSuccessWithObject(trigger: String?, json: String?) {
    evalJsTrigger(this, trigger.toString(), 0, json)
}

// Passes "[error,content]" to the page's trigger function as a Base64 string without line breaks
private fun evalJsTrigger(webApp: IWebApp?, trigger: String, error: Int?, content: String? = null) {
    if (webApp == null) return

    webApp.loadUrl("javascript:$trigger(\"${Base64.encodeToString("[$error,$content]".toByteArray(), Base64.DEFAULT).replace("\n", "")}\")")
}
