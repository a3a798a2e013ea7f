/*
 * Subclasses supply the asset paths, input size and bytes per channel, how a pixel is written into
 * the input buffer, how inference runs and how one label's score is read back; the base class owns
 * the interpreter, the input buffer and the ranking. recognizeImage returns an empty list until
 * prepare has run, and close drops the interpreter so load can build a new one.
 */
package com.cytavel.android.solar.next.camera.util.blur.tflite

import android.content.Context
import android.graphics.Bitmap
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter

/**
 * Image classifier over a TensorFlow Lite model in the app's assets. Labels are read when it is
 * built; load() maps the model and creates the interpreter, prepare() allocates the input buffer.
 * recognizeImage returns one Recognition per label, most confident first.
 */
abstract class Classifier(val device: Device) {

    enum class Device { CPU, GPU }

    class Recognition(val id: String, val title: String, val confidence: Float) {
        override fun toString(): String = "[$id] $title ($confidence)"
    }

    /**
     * Must stay declared above labels: loadLabels runs during construction and reads it, so it
     * would still be null if initialized later.
     */
    protected val context: Context = CoreDelegateHelper.application.instance

    val labels: List<String> = loadLabels()

    protected var tflite: Interpreter? = null

    protected var imgData: ByteBuffer? = null

    /**
     * Allocated on first recognizeImage; 640 x 360 gives 230,400 ints for the quantized subclass.
     */
    private val intValues by lazy { IntArray(imageSizeX * imageSizeY) }

    protected abstract val modelPath: String

    protected abstract val labelPath: String

    abstract val imageSizeX: Int

    abstract val imageSizeY: Int

    protected abstract val numBytesPerChannel: Int

    protected abstract fun addPixelValue(pixelValue: Int)

    protected abstract fun getNormalizedProbability(labelIndex: Int): Float

    protected abstract fun runInference()

    /**
     * Blank lines are dropped; a read failure is logged and leaves no labels, so recognizeImage
     * then returns an empty list.
     */
    private fun loadLabels(): List<String> = try {
        context.assets.open(labelPath).bufferedReader().useLines { lines -> lines.filter { it.isNotBlank() }.toList() }
    } catch (e: Exception) {
        L.logError("Classifier", "load labels failed: $labelPath", e)
        emptyList()
    }

    /**
     * Creates the interpreter once; later calls keep the first one.
     */
    fun load() {
        if (tflite != null) return
        tflite = Interpreter(loadModelFile(), Interpreter.Options().setNumThreads(NUM_THREADS))
    }

    private fun loadModelFile(): MappedByteBuffer {
        // Maps the model's region of the asset read-only; the mapping stays valid after the stream
        // and descriptor close.
        context.assets.openFd(modelPath).use { fd ->
            FileInputStream(fd.fileDescriptor).use { input ->
                return input.channel.map(FileChannel.MapMode.READ_ONLY, fd.startOffset, fd.declaredLength)
            }
        }
    }

    fun prepare() {
        if (imgData != null) return
        // Three channels per pixel times bytes per channel, e.g. 640 x 360 x 3 x 1 = 691,200 bytes
        // for the quantized subclass.
        imgData = ByteBuffer.allocateDirect(imageSizeX * imageSizeY * PIXEL_SIZE * numBytesPerChannel)
            .order(ByteOrder.nativeOrder())
    }

    /**
     * The bitmap must be imageSizeX x imageSizeY.
     */
    fun recognizeImage(bitmap: Bitmap): List<Recognition> {
        val buffer = imgData ?: return emptyList()
        // Rewinding lets each frame overwrite the previous one from the start.
        buffer.rewind()
        bitmap.getPixels(intValues, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (pixel in intValues) {
            addPixelValue(pixel)
        }
        runInference()
        // Recognition ids are label indices as text; the sort is stable, so equal confidences keep
        // label order.
        return labels.indices
            .map { Recognition(it.toString(), labels[it], getNormalizedProbability(it)) }
            .sortedByDescending { it.confidence }
    }

    fun close() {
        tflite?.close()
        tflite = null
    }

    companion object {
        private const val PIXEL_SIZE = 3
        private const val NUM_THREADS = 1
    }
}
