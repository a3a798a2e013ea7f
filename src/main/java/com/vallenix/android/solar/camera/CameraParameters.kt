/*
 * Answers camera size and capability queries for a device profile. Picture size is delegated to
 * CameraUtils within the profile's picture bounds. Preview size is picked here by aspect-ratio
 * matching, widening the tolerance until a candidate fits. Flash, focal length, shutter callback
 * and camera id are fixed values.
 */
package com.vallenix.android.solar.camera

import android.hardware.Camera

import com.vallenix.android.solar.camerainterface.DeviceProfile
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size
import com.vallenix.android.solar.log.L

import java.util.Collections
import java.util.LinkedList

open class CameraParameters(private val profile: DeviceProfile) : ICameraParameters {
    /**
     * 是否支持开启闪关灯
     */
    final override fun isFlashSupported(): Boolean = false

    /**
     * 为拍摄照片选择较为合适的图片输出尺寸。
     * @param outputSizes 待选的输出尺寸列表
     * @return 选中的输出尺寸
     */
    final override fun chooseOptimalSize(width: Int, height: Int, outputSizes: ArrayList<Size>): Size {
        return CameraUtils.selectPictureSize(
            profile, width, height, outputSizes,
            profile.minPictureResolution, profile.maxPictureResolution
        )
    }

    /**
     * 获得镜头焦距。
     */
    final override fun getFocalLength(): Float = 0.15f

    /**
     * 获得用于展示预览的图片尺寸。
     * @param choices 所有待选的尺寸
     * @param height 用于计算目标宽高比的高度
     * @param width 用于计算目标宽高比的宽度
     * @param requireSideLength 候选尺寸长边的最小长度
     * @return 选中的预览图尺寸
     */
    final override fun chooseOptimalPreviewSize(
        choices: ArrayList<Size>, displayOrientation: Int, width: Int, height: Int, requireSideLength: Int
    ): Size {
        // The target ratio is short side over long, so portrait and landscape requests compare
        // alike; for example, 1080x1920 gives 0.5625.
        val w = width.toDouble()
        val h = height.toDouble()
        var shouldRatio = w / h
        if (shouldRatio > 1) {
            shouldRatio = h / w
        }
        // Sorts the caller's list in place, in reverse SizeComparator order; the fallback at the
        // end takes the first entry of this order.
        Collections.sort(choices, Collections.reverseOrder(CameraUtils.SizeComparator()))
        val minPreviewResolution = profile.minPreviewResolution
        val maxPreviewResolution = profile.maxPreviewResolution
        run {
            // Tolerance starts at 0.001 and grows by 0.1 per pass. Both ratios lie in (0, 1], so
            // from about 1.001 every ratio passes and only the height and side-length checks still
            // exclude; the loop ends once gap exceeds 2.
            var gap = 0.001
            var bigEnough: Size?
            while (true) {
                val filterSizes = LinkedList<Size>()
                for (option in choices) {
                    val currentWidth = option.width
                    val currentHeight = option.height

                    // 跳过高度超出范围的尺寸
                    if (currentHeight > maxPreviewResolution ||
                        currentHeight < minPreviewResolution
                    ) {
                        continue
                    }

                    var currentRatio = currentWidth.toDouble() / currentHeight
                    if (currentRatio > 1) {
                        currentRatio = currentHeight.toDouble() / currentWidth
                    }
                    // For example, 720x1280 gives 0.5625, matching 1080x1920 exactly, and passes
                    // if 1280 is at least requireSideLength.
                    if (Math.abs(currentRatio - shouldRatio) < gap &&
                        Math.max(currentWidth, currentHeight) >= requireSideLength
                    ) {
                        // 比例接近且长边不小于要求的边长
                        filterSizes.add(option)
                    }
                }
                bigEnough = null
                var minDiff = Integer.MAX_VALUE
                // 找到短边与目标短边最接近的
                for (option in filterSizes) {
                    val currentHeight = option.height
                    val currentWidth = option.width
                    // Compares short sides; 720x1280 against 1080x1920 gives 360. Strict < keeps
                    // the earliest of equally close candidates.
                    val diff = Math.abs(
                        Math.min(currentHeight, currentWidth) -
                                Math.min(width, height)
                    )
                    if (diff < minDiff) {
                        minDiff = diff
                        bigEnough = option
                    }
                }
                if (bigEnough != null) {
                    break
                } else {
                    // 放宽比例阈值
                    gap += 0.1
                    if (gap > 2) {
                        break // 阈值太宽了，退出循环，设置一个
                    }
                }
            }
            // Returning from inside run exits the whole method.
            if (bigEnough != null) {
                L.info("preview size", bigEnough.width.toString() + "*" + bigEnough.height)
                return bigEnough
            }
        }
        // Reached when no candidate passed at any tolerance, for example when width and height are
        // both zero and the ratio is NaN.
        return if (choices.size > 0) choices[0] else Size(480, 640)
    }

    /**
     * 获得拍照时的快门回调。
     */
    final override fun getShutterCallback(): Camera.ShutterCallback? = null

    /**
     * 获得摄像头ID。
     */
    final override fun getCameraId(): String? = null
}
