package com.bramenia.android.vgo.commonwebapi.webapi

// clogUrl to extra
const val WEBVIEW_CLOG_URL = "webViewFuncCall"
const val WEBVIEW_CLOG_EXTRA_NAMESPACE = "namespace"
const val WEBVIEW_CLOG_EXTRA_FUNC_NAME = "funcName"
const val WEBVIEW_CLOG_EXTRA_URL = "webViewUrl"
