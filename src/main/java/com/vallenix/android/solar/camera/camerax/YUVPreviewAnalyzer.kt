/*
 * Converts each YUV_420_888 CameraX analysis frame into one contiguous array: the tightly packed Y
 * plane followed by interleaved V/U bytes in NV21 order. The array goes to the preview callback,
 * and the image is closed afterwards. Only chroma with pixelStride 2 is converted. Any other
 * layout, and any exception, permanently disables the analyzer, fires errorCallback and a delegate
 * event, and delivers an empty array for that frame.
 */
package com.vallenix.android.solar.camera.camerax

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import com.vallenix.android.solar.log.L

class YUVPreviewAnalyzer(
        private val previewCallback: IPreviewCallback?,
        private val cameraDelegate: CameraDelegate?,
        private val errorCallback: () -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * The callback receives this same array every frame, so each new frame overwrites what it
     * holds unless the callback copies it.
     */
    private var frameData: ByteArray? = null

    private var disabled: Boolean = false

    override fun analyze(image: ImageProxy) {

        if (disabled) {
            image.close()
            return
        }

        val planeY = image.planes[0].buffer
        val planeU = image.planes[1].buffer
        val planeV = image.planes[2].buffer

        val ySize = planeY.remaining()
        val uSize = planeU.remaining()
        val vSize = planeV.remaining()

        try {
            // A row stride shorter than the width cannot hold a full row, so the frame is treated
            // as an error.
            if (image.planes[0].rowStride - image.width < 0) {
                throw IllegalStateException("rowStride: ${image.planes[0].rowStride} is less than image.width: ${image.width}")
            }
            // With padding, each Y row is followed by rowStride - width unused bytes, so rows are
            // copied one at a time at i*width instead of in one bulk get.
            val hasPadding: Boolean = image.planes[0].rowStride - image.width > 0

            when {
                hasPadding -> {
                    when (image.planes[1].pixelStride) {
                        2 -> {
                            // The full NV21 size is luma plus half as much chroma, e.g. 640x480
                            // gives 307200 + 153600 = 460800 bytes.
                            val imageBytes = image.width * image.height * 3 / 2
                            if (frameData == null || frameData?.size != imageBytes) {
                                frameData = ByteArray(imageBytes)
                            }
                            val data = frameData!!

                            // Equal U[0] and V[1] are taken as the sign that both views share one
                            // interleaved VU block; any other case is refused.
                            if (planeU.get(0) == planeV.get(1)) {
                                // copy Y
                                var i = 0
                                while (i < image.height) {
                                    planeY.position(image.planes[0].rowStride * i)
                                    planeY.get(data, i * image.width, image.width)
                                    ++i
                                }

                                // copy CrCb data
                                var k = image.height * image.width
                                // There are height/2 chroma rows, and each V-view row yields width
                                // interleaved bytes except the last, which yields width-1. For
                                // 640x480, rows 0..238 fill 307200..460159, row 239 fills
                                // 460160..460798, and index 460799 gets the last U sample.
                                val row: Int = image.height / 2 - 1
                                planeV.position(0)
                                var j = 0
                                while (j <= row) {
                                    planeV.position(image.planes[2].rowStride * j)
                                    if (j != row) {
                                        planeV.get(data, k, image.width)
                                        k += image.width
                                    } else {
                                        planeV.get(data, k, image.width - 1)
                                    }
                                    ++j
                                }
                                //planeU.pixelStride = 2, last index of U is data.length - 1
                                data[data.size - 1] = planeU.get(row * image.planes[1].rowStride + image.width - 2)
                            } else {
                                throw UnsupportedOperationException("暂不支持，转换耗时过长")
                            }
                        }
                        // Planar chroma is rejected rather than converted, which disables the
                        // analyzer through the catch block.
                        1 -> {
                            throw UnsupportedOperationException("暂不支持，转换耗时过长")
                        }
                        else -> {
                            throw UnsupportedOperationException("不支持的格式")
                        }
                    }
                }
                else -> {
                    when (image.planes[1].pixelStride) {
                        2 -> {
                            // The interleaved V view covers every chroma byte except the final U,
                            // hence +1: 307200 + 153599 + 1 = 460800 for 640x480.
                            val imageBytes = ySize + vSize + 1
                            if (frameData == null || frameData?.size != imageBytes) {
                                frameData = ByteArray(imageBytes)
                            }
                            val data = frameData!!

                            planeY.get(data, 0, ySize)
                            // check whether U and V planes share the same memory (interleaved VU)
                            val backup = planeV.get(1)
                            // This negates V[1] and checks whether U[0] sees the change, which
                            // happens when both buffers share memory. Both branches restore the
                            // byte before copying.
                            planeV.put(1, (-backup).toByte())
                            if (planeU.get(0) == planeV.get(1)) {
                                planeV.put(1, backup)

                                planeV.position(0)
                                planeU.position(0)
                                // In shared memory, V[0] followed by the U view (U0, V1, U1, ...)
                                // reproduces the VU sequence in two bulk copies.
                                planeV.get(data, ySize, 1)
                                planeU.get(data, ySize + 1, uSize)
                            } else {
                                planeV.put(1, backup)

                                planeV.position(0)
                                planeU.position(0)
                                // Separate buffers: with vSize 153599 and stride 2, i runs
                                // 0..153598, so the last V,U pair lands on the final two indices.
                                var j = ySize

                                var i = 0
                                while (i < vSize) {
                                    val pixelStride = image.planes[1].pixelStride
                                    data[j] = planeV.get(i)
                                    data[j + 1] = planeU.get(i)
                                    i += pixelStride
                                    j += 2
                                }
                            }
                        }
                        1 -> {
                            throw UnsupportedOperationException("暂不支持，转换耗时过长")
                        }
                        else -> {
                            throw UnsupportedOperationException("不支持的格式")
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // The callback below still runs once, with zero bytes, for the failing frame.
            disabled = true
            errorCallback.invoke()
            frameData = ByteArray(0)
            val detailMessage = "AnalyzePreviewDataException " +
                    "image:${image.width}*${image.height}" +
                    ", planes[0] rowStride:${image.planes[0].rowStride} pixelStride:${image.planes[0].pixelStride} size:$ySize" +
                    " planes[1] rowStride:${image.planes[1].rowStride} pixelStride:${image.planes[1].pixelStride} size:$uSize" +
                    " planes[2] rowStride:${image.planes[2].rowStride} pixelStride:${image.planes[2].pixelStride} size:$vSize"
            cameraDelegate?.sendEvent("CameraXView/event/YUVAnalyzePreviewDataException", mapOf(
                    "exception" to throwable.message,
                    "detailMessage" to detailMessage
            ))
            L.error("CameraXView", "$detailMessage $throwable")
        }

        // frameData is non-null here, because a branch either allocated it or the catch block
        // replaced it.
        previewCallback?.onPreviewFrame(frameData!!, ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_YUV_420)
        image.close()
    }


}
