/*
 * Estimates brightness from preview frames and reports on the main thread when the scene switches
 * between dark and not dark. Frames are throttled to one per 500 ms, averaged on one background
 * thread, and the callback fires only on a change.
 */
package com.cytavel.android.odin.business.check.camera

import android.os.Handler
import android.os.Looper

import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat

import java.util.concurrent.Executors

class BrightnessCallback(private val callback: (Boolean) -> Unit) : IPreviewCallback {
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private var lastBrightness = 255L
    private var lastAnalyzedTimestamp = 0L
    private var isDarkEnv = false

    override fun onPreviewFrame(data: ByteArray, format: ImageAnalyzeFormat) {
        // 每 500ms 分析一次
        val currentTimestamp = System.currentTimeMillis()
        // For example, if a frame is accepted at 1000 ms, one at 1400 is dropped and one at 1500
        // is analysed.
        if (currentTimestamp - lastAnalyzedTimestamp < 500L) {
            return
        }
        lastAnalyzedTimestamp = currentTimestamp
        executor.submit {
            // 每 10 个字节采样一次
            var totalY = 0L
            // Reads every tenth byte of the first two-thirds of the buffer as unsigned. For
            // 1,500,000 bytes that is 100,000 samples, which matches the divisor.
            for (index in 0 until data.size * 2 / 3 step 10) {
                totalY += (data[index].toLong() and 0xFF)
            }
            val currentBrightness = totalY / (data.size * 2 / 3 / 10)
            // 连续两次亮度都低于阈值才认为是暗环境
            val currentIsDarkEnv = currentBrightness < 150 && lastBrightness < 150
            lastBrightness = currentBrightness
            if (isDarkEnv != currentIsDarkEnv) {
                isDarkEnv = currentIsDarkEnv
                handler.post {
                    callback.invoke(isDarkEnv)
                }
            }
        }
    }

}
