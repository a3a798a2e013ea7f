/*
 * Judges one photo for blur and handwriting with the shared TFLite classifier and logs the
 * outcome, returning a result that never throws. `call` turns portrait bitmaps to landscape, loads
 * and prepares the model, scales and crops to 640x360, then reads the first recognition for blur
 * and the third for handwriting. A start event, the elapsed time and each label's confidence go to
 * the shared logging proxy. Any exception ends with UNKNOWN for both values instead.
 */
package miritro

import android.graphics.Bitmap
import android.graphics.Matrix
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.camera.util.blur.MiriTroLogic
import com.cytavel.android.solar.next.camera.util.blur.MiriTroResult
import com.cytavel.android.solar.next.camera.util.blur.BlurType
import com.cytavel.android.solar.next.camera.util.blur.HandWritingType
import com.cytavel.android.solar.next.camera.util.blur.tflite.Classifier
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import java.util.Locale
import java.util.concurrent.Callable

class MiriTroTask(
    val bitmap: Bitmap
) : Callable<MiriTroResult> {
    override fun call(): MiriTroResult {
        return try {

            //start log
            MiriTroLogic.handWritingAnalyzerLazy.value.log("/debug/camera/miriTroResultStart")

            val timeStart = System.currentTimeMillis()
            val checkResultDetails = StringBuilder()

            // 竖向图片（高大于宽）使用 Matrix 旋转 270 度，变成横向图片
            val originImg = if (bitmap.height > bitmap.width) {
                val matrix = Matrix().apply {
                    postRotate(270f)
                }
                // The final `true` asks Android to filter while rotating, which smooths the
                // rotated pixels.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else {
                bitmap
            }

            // The model is one shared lazy instance, and `load` and `prepare` must both run before
            // `recognizeImage` is called.
            val tfliteModel: Classifier = MiriTroLogic.blurAnalyzerLazy.value
            // 加载模型
            tfliteModel.load()

            // 准备 tflite 检测，初始化模型的参数
            tfliteModel.prepare()
            val croppedBitmap: Bitmap = MiriTroLogic.scaleAndCropBitmap(
                originImg,
                640, 360
            )
            // 调用 tflite 模型识别图片
            val recognitions: List<Classifier.Recognition> =
                tfliteModel.recognizeImage(croppedBitmap)

            // Title为blur时，模糊
            val blurType: BlurType =
                if ("blur" == recognitions.firstOrNull()?.title) BlurType.BLUR else BlurType.CLEAR
            // Title为hw时，手写
            val handWritingType: HandWritingType =
                if ("hw" == recognitions.getOrNull(2)?.title) HandWritingType.HAND_WRITING else HandWritingType.NOT_HAND_WRITING

            // print log
            checkResultDetails.append(" ( ")
            for (recognition in recognitions) {
                checkResultDetails.append(recognition.title).append(": ")
                    .append(String.format(Locale.getDefault(), "%.4f", recognition.confidence))
                    .append(", ")
            }
            // delete last ","
            if (recognitions.isNotEmpty()) checkResultDetails.deleteCharAt(checkResultDetails.length - 2)
            checkResultDetails.append(")")

            // end log
            val frog: SolarFrogProxy = MiriTroLogic.handWritingAnalyzerLazy.value
            // The duration runs from before the model load to now, including the formatting of the
            // details.
            frog.extra("duration", (System.currentTimeMillis() - timeStart).toString())
            frog.extra("checkDetail", checkResultDetails.toString())
            frog.log("/debug/camera/miriTroResult")

            MiriTroResult(blurType, handWritingType)
        } catch (e: Exception) {
            L.logError("MiriTroLogic", "Error during image recognition", e)
            // Return default or error result
            MiriTroResult(BlurType.UNKNOWN, HandWritingType.UNKNOWN)
        }
    }
}
