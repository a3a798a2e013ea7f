/*
 * Handles a page's request to capture part of its web view. The optional rect of ratios is checked
 * and clamped by validateRectRatio, then scaled by the view's measured size into pixel bounds.
 * Those bounds go with the bean to the screenshot helper, and an invalid rect is answered at once
 * with ERROR_INVALID_RECT.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.CaptureBean
import com.bramenia.android.vgo.commonwebapi.util.BitmapHelper
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.CommonWebAppApi
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 用户截屏接口
 *
 */
internal class CaptureBridge(
    private val webApp: IWebApp,
    private val commonWebAppApi: CommonWebAppApi,
    private val webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<CaptureBean>(webViewClogArgs) {

    override fun call(bean: CaptureBean?) {
        super.call(bean)
        if (bean == null) return
        val rect = bean.rect
        // If the web view size cannot be measured, the call returns without answering the bean.
        val sourceSize = BitmapHelper.getWebviewSize(webApp.webView) ?: return
        val sourceWidth = sourceSize[0]
        val sourceHeight = sourceSize[1]
        val validRect = validateRectRatio(rect)
        if (validRect == null) {
            bean.trigger(webApp, CaptureBean.ERROR_INVALID_RECT)
        } else {
            // The origin is floored and the size is ceiled, so the pixels cover the whole
            // requested fraction; a 1080x1920 view with rect [0.25, 0.5, 0.5, 0.25] gives x=270,
            // y=960, width=540, height=480.
            val x: Int = floor(sourceWidth * validRect[0]).toInt()
            val y: Int = floor(sourceHeight * validRect[1]).toInt()
            val width: Int = ceil(sourceWidth * validRect[2]).toInt()
            val height: Int = ceil(sourceHeight * validRect[3]).toInt()
            commonWebAppApi.shareScreenShotBrowserHelper.webviewToBitmap(x, y, width, height, bean)
        }
    }

    /**
     * The rect holds x, y, width and height as ratios of the view. A null or empty rect means the
     * whole view, and a wrong length or an out-of-range value gives null.
     */
    private fun validateRectRatio(inputRect: FloatArray?): FloatArray? {
        val rect = inputRect ?: return floatArrayOf(0F, 0F, 1F, 1F)
        if (rect.isEmpty()) {
            return floatArrayOf(0F, 0F, 1F, 1F)
        }
        if (rect.size != 4) {
            return null
        }
        if (rect[2] <= 0 || rect[3] <= 0 || rect[0] < 0 || rect[0] >= 1 || rect[1] < 0 || rect[1] >= 1) {
            return null
        }

        // 修剪，不超过比例
        if (rect[2] > 1) {
            // Clamping writes into the caller's array, so bean.rect itself is changed.
            rect[2] = 1f
        }
        if (rect[3] > 1) {
            rect[3] = 1f
        }

        return rect
    }
}
