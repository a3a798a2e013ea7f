package com.cytavel.android.solar.next.camera.util.blur.tflite

/**
 * Quantized (uint8) MobileNet blur and handwriting model: one byte per channel in, one byte per
 * label out.
 */
class ClassifierQuantizedMobileNet(device: Device) : Classifier(device) {

    /**
     * One row with a slot per label; replaced by the owner once the labels are known.
     */
    var outputBuffer: Array<ByteArray>? = null

    override val modelPath: String get() = "miritro/blur_quant.tflite"

    override val labelPath: String get() = "miritro/labels.txt"

    override val imageSizeX: Int get() = 640

    override val imageSizeY: Int get() = 360

    override val numBytesPerChannel: Int get() = 1

    override fun addPixelValue(pixelValue: Int) {
        val buffer = imgData ?: return
        buffer.put((pixelValue shr 16 and 0xFF).toByte())
        buffer.put((pixelValue shr 8 and 0xFF).toByte())
        buffer.put((pixelValue and 0xFF).toByte())
    }

    override fun getNormalizedProbability(labelIndex: Int): Float {
        val output = outputBuffer ?: return 0f
        return (output[0][labelIndex].toInt() and 0xFF) / 255.0f
    }

    override fun runInference() {
        tflite?.run(imgData, outputBuffer)
    }
}
