/*
 * Checks each preview frame's brightness no more often than once every 500 ms, on one background
 * thread. It reports to the main thread only when the dark or bright verdict flips.
 */
package com.cytavel.android.odin.check.camera

import android.os.Handler
import android.os.Looper
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import java.util.concurrent.Executors

/**
 * 在摄像头打开的情况下，监听亮度，判断是否是暗环境。
 * 暗环境会导致预览和拍照的图片发暗。
 *
 * 代码对每10个像素点的亮度进行采样，然后计算平均亮度。
 * 每次监听到亮度变化，都会和上一次进行对比，如果前后两次的亮度都小于150，则认为是暗环境。
 */
class BrightnessCallback(private val callback: (darkEnv: Boolean) -> Unit) : IPreviewCallback {
    /**
     * One worker thread runs the analyses one after another, so lastBrightness and isDarkEnv are
     * read and written by that thread alone.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    // 上一次分析的时间戳，用于判断是否需要重新分析。
    private var lastAnalyzedTimestamp = 0L
    // 判断是否是暗环境，只有当前后两次的亮度都小于150才认为是暗环境。
    private var isDarkEnv = false
    // 上一次分析的亮度，默认值为255，表示最大亮度。
    private var lastBrightness: Long = 255L

    override fun analyze(data: ByteArray) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastAnalyzedTimestamp < 500) {
            return
        }
        lastAnalyzedTimestamp = currentTimeMillis
        // 由于预览帧的数据量较大，每 10 像素取一次数据
        executor.submit {
            var brightnessSum = 0L
            // Only the first two thirds of the buffer are read, which for an NV21 frame is the
            // luma plane. The & 0xFF turns each signed byte into a value from 0 to 255.
            for (i in 0 until data.size * 2 / 3 step 10) {
                brightnessSum += data[i].toLong() and 0xFF
            }
            val average = brightnessSum / (data.size * 2 / 3 / 10)
            // Because lastBrightness starts at 255, the first analysed frame can never count as
            // dark. Two dim samples in a row are needed.
            val newDarkEnv = average < 150 && lastBrightness < 150
            lastBrightness = average
            if (isDarkEnv != newDarkEnv) {
                isDarkEnv = newDarkEnv
                handler.post { callback(isDarkEnv) }
            }
        }
    }
}
