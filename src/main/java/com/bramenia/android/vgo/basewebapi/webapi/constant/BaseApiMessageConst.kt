/*
 * Integer message codes for the base web API, each held as a compile-time constant in the
 * companion object so callers can write BaseApiMessageConst.TOAST and use the codes as branch
 * labels in a when. Each code is a literal plus OFFSET, and the values are all distinct.
 */
package com.bramenia.android.vgo.basewebapi.webapi.constant

// 基础API handler
open class BaseApiMessageConst {
    companion object {
        /**
         * Added to every code, so changing it shifts them all together; at 0, SETTITLE is 11 and
         * COPY is 35.
         */
        private const val OFFSET = 0
        const val SETTITLE = 11 + OFFSET
        const val SETSHAREBUTTON = 12 + OFFSET
        const val DOSHARE = 13 + OFFSET
        const val TOAST = 14 + OFFSET
        const val SETSHAREWINDOW = 15 + OFFSET
        const val INSTALL = 16 + OFFSET
        const val OPEN = 17 + OFFSET
        // 支付结果回调
        const val PAY = 18 + OFFSET
        // 设置左上角Button
        const val SETLEFT = 19 + OFFSET
        // 设置右上角button
        const val SETRIGHT = 20 + OFFSET

        const val LOGIN = 21 + OFFSET
        // 触发一个SetShareWindow回调
        //TODO: 完善命名
        const val SETSHAREWINDOW2 = 22 + OFFSET

        const val GETDEVICEINFO = 23 + OFFSET

        const val CLOSEWEBVIEW = 24 + OFFSET
        //TODO: 完善命名
        const val EXAMPICUPLOAD = 25 + OFFSET
        const val JSLOADCOMPLETE = 26 + OFFSET
        const val LOADING = 27 + OFFSET

        //TODO: 完善命名
        const val DISMISS_LOADING = 28 + OFFSET

        /**
         * The codes jump from 28 to 30, so 29 is not used by any constant here.
         */
        const val PREVIEW_IMAGE = 30 + OFFSET

        const val CHOOSE_IMG = 31 + OFFSET

        const val CAMERA = 32 + OFFSET
        //TODO: 完善命名
        const val UPLOAD_IMG = 33 + OFFSET
        /**
         * 打开一个WebView
         */
        const val OPEN_WEBVIEW = 34 + OFFSET
        const val COPY = 35 + OFFSET

        const val REFRESH_STATE_VIEW = 36 + OFFSET

        /**
         * Declared last, but at 10 it is the lowest code, one below SETTITLE.
         */
        const val CALLBACK = 10 + OFFSET
    }
}
