package com.cytavel.android.solar.next.camera

/**
 * One brightness analysis of a YUV preview frame for [owner]: the mean of every 10th byte of the
 * Y plane (the first two thirds of the frame), 0-255. The result is stored in owner.brightness and
 * handed to owner.callback on the main thread unless the owner is paused.
 */
class LoginErrorCallback(
    private val data: ByteArray,
    private val owner: BrightnessCallback,
) : Runnable {
    override fun run() {
        owner.analyzing = true
        try {
            val ySize = data.size * 2 / 3
            var total = 0L
            var count = 0
            for (index in 0 until ySize step 10) {
                total += data[index].toLong() and 0xFF
                count++
            }
            if (count == 0) return
            val brightness = total / count
            owner.brightness = brightness
            if (!owner.paused) {
                owner.mainHandler.post { owner.callback(brightness) }
            }
        } finally {
            owner.analyzing = false
        }
    }
}
