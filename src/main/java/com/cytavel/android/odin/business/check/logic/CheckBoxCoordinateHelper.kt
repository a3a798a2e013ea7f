/*
 * Maps check-result geometry from several source images onto one image made by stacking them
 * vertically, each scaled to a shared target width. Box corners are scaled per image and shifted
 * down by the summed scaled heights of the images above. They are then turned into centred
 * rectangles with a rotation angle. Per-image state-view rectangles are built the same way. The
 * three ICheckResultPage extensions write their results into checkSession.compositionItemInfo, and
 * getBitmapRectList supplies the source sizes.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.cytavel.android.odin.business.check.data.ResultBox
import com.cytavel.android.odin.business.check.data.SentenceEvaluationItem
import com.cytavel.android.odin.core.utils.getDp
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Copies each box of the given image into result with every coordinate multiplied by the scale and
 * each y shifted by currentHeight. imageIndex is reset to 0 because the merged image is a single
 * image. Example: scale 0.5, currentHeight 400 and y1 100 give y1 450. toInt truncates toward
 * zero.
 */
private fun calculateSingleImage(
    originalBox: List<ResultBox>,
    index: Int,
    scaleToBitmapWidth: Float,
    currentHeight: Int,
    result: MutableList<ResultBox>
) {
    val currentImageBoxList = originalBox.filter { it.imageIndex == index }
    currentImageBoxList.forEach {
        val newX1 = (it.x1 * scaleToBitmapWidth).toInt()
        val newY1 = (it.y1 * scaleToBitmapWidth + currentHeight).toInt()
        val newX2 = (it.x2 * scaleToBitmapWidth).toInt()
        val newY2 = (it.y2 * scaleToBitmapWidth + currentHeight).toInt()
        val newX3 = (it.x3 * scaleToBitmapWidth).toInt()
        val newY3 = (it.y3 * scaleToBitmapWidth + currentHeight).toInt()
        val newX4 = (it.x4 * scaleToBitmapWidth).toInt()
        val newY4 = (it.y4 * scaleToBitmapWidth + currentHeight).toInt()
        result.add(
            it.copy(
                imageIndex = 0,
                x1 = newX1, y1 = newY1,
                x2 = newX2, y2 = newY2,
                x3 = newX3, y3 = newY3,
                x4 = newX4, y4 = newY4
            )
        )
    }
}

/**
 * Walks the source images in order, so list position must match ResultBox.imageIndex, and boxes
 * whose imageIndex has no size entry are dropped. Example: target 750 and a first image of
 * 1500x2000 give scale 0.5 and a height of 1000, so the second image's boxes start at y 1000.
 */
private fun computeMergeBoxCoordinate(
    originalBox: List<ResultBox>,
    originalBitmapSize: List<Rect>,
    targetBitmapWidth: Int,
): List<ResultBox> {
    val result = mutableListOf<ResultBox>()
    var currentHeight = 0
    originalBitmapSize.forEachIndexed { index, bitmapRect ->
        val scaleToBitmapWidth = targetBitmapWidth.toFloat() / bitmapRect.width()
        calculateSingleImage(originalBox, index, scaleToBitmapWidth, currentHeight, result)
        val renderBitmapHeight = (bitmapRect.height() * scaleToBitmapWidth).toInt()
        currentHeight += renderBitmapHeight
    }
    return result
}

/**
 * Null bitmaps still get an entry, a 0x0 Rect, so list indices stay aligned with image indices.
 */
fun Array<Bitmap?>.getBitmapRectList(): List<Rect> {
    val totalBitmapSize = mutableListOf<Rect>()
    this.forEach {
        totalBitmapSize.add(Rect(0, 0, it?.width ?: 0, it?.height ?: 0))
    }
    return totalBitmapSize
}

/**
 * The centre is the mean of the four corners. The angle and width come from the edge running from
 * corner 4 to corner 3, and the height from the edge running from corner 4 to corner 1. Example:
 * corners (0,0),(10,0),(10,5),(0,5) give centre (5,2.5), angle 0, width 10, height 5, so the rect
 * is 0,0 to 10,5. The RectF is axis-aligned around the centre and carries the angle separately.
 */
private fun ResultBox.getRotateRectF(): RotateRectF {
    val rectF = RectF()
    val rawWidth = this.x1 + this.x2 + this.x3 + this.x4
    val rawHeight = this.y1 + this.y2 + this.y3 + this.y4
    val centerX = rawWidth / 4f
    val centerY = rawHeight / 4f
    val adjacentDY = this.y3 - this.y4
    val adjacentDX = this.x3 - this.x4

    val rotationRadians = atan2(adjacentDY.toDouble(), adjacentDX.toDouble())
    // 4. 转为度数
    val angle = Math.toDegrees(rotationRadians).toFloat()

    // 5. 宽度：使用(x4, y4)到(x3, y3)的距离
    val width = hypot((this.x4 - this.x3).toDouble(), (this.y4 - this.y3).toDouble()).toFloat()

    // 6. 高度：使用(x4, y4)到(x1, y1)的距离（垂直于宽度方向）
    val height = hypot((this.x1 - this.x4).toDouble(), (this.y1 - this.y4).toDouble()).toFloat()

    rectF.left = centerX - width / 2f
    rectF.right = centerX + width / 2f
    rectF.top = centerY - height / 2f
    rectF.bottom = centerY + height / 2f

    return RotateRectF(rectF, angle)
}

/**
 * Gives the full-width band one source image covers in merged coordinates. Its bottom is not
 * truncated, unlike the running currentHeight in the callers.
 */
private fun scaleRectF(
    offset: Int,
    targetBitmapWidth: Int,
    bitmapRect: Rect,
    scaleToBitmapWidth: Float
): RectF {
    return RectF(
        0f,
        offset.toFloat(),
        targetBitmapWidth.toFloat(),
        offset + bitmapRect.height() * scaleToBitmapWidth,
    )
}

/**
 * The first state view gates this: nothing is placed unless its status is DOWNLOAD_SUCCESS. That
 * list is written by updateStateViewCoordinate.
 */
fun ICheckResultPage.updateLevelBoxCoordinate(targetBitmapWidth: Int) {
    // folder level indicator取第一个图片状态
    val stateViewRect = checkSession.stateViewRectF?.firstOrNull()
        ?: return

    if (stateViewRect.state != CheckDownloadTaskStatus.DOWNLOAD_SUCCESS) {
        return
    }

    // Sizes scale with the target width against a 375-unit reference. At width 750 the box is 160
    // wide and 160/192*174 = 145 high, and the margin is 36. That gives left 554, top 36, right
    // 714 and bottom 181, with the same margin used on the top and right.
    val levelBoxWidth = 80f.times(targetBitmapWidth) /
            375F
    val levelBoxHeight = (levelBoxWidth / 192F) * 174

    val levelBoxMarginTop = 18f.times(targetBitmapWidth) / 375f

    checkSession.compositionItemInfo?.levelBoxRectF =
        RectF(
            targetBitmapWidth - levelBoxWidth - levelBoxMarginTop,
            levelBoxMarginTop,
            targetBitmapWidth - levelBoxMarginTop,
            levelBoxMarginTop + levelBoxHeight
        )
}

fun ICheckResultPage.updateSentenceBoxCoordinate(
    originalBitmapSize: List<Rect>,
    targetBitmapWidth: Int
) {
    // 检测框转换
    val currentEvaluationItems = mutableListOf<SentenceEvaluationItem>()
    // Each sentence item keeps its order and other fields; only its boxes are remapped into merged
    // coordinates.
    checkSession.checkResultData?.sentenceEvaluationItems?.forEach {
        val newBoxImages = computeMergeBoxCoordinate(
            it.boxes,
            originalBitmapSize,
            targetBitmapWidth
        )
        currentEvaluationItems.add(it.copy(boxes = newBoxImages))
    }

    // 矫正框拉伸
    val displayScale = targetBitmapWidth.toFloat() / 375.getDp()
    // associate keeps the last item when two items share a sentenceId.
    val redressBox = currentEvaluationItems.associate {
        val rectFList = it.boxes.map { box ->
            val rotateRectF = box.getRotateRectF()
            rotateRectF.rectF.bottom = rotateRectF.rectF.bottom + 2.getDp() * displayScale
            rotateRectF
        }
        it.sentenceId to SentenceRotateRectF(rectFList)
    }
    checkSession.compositionItemInfo?.redressBoxRectF = redressBox
}

/**
 * Builds one state view for each source image that has an imageId at the same index. Images beyond
 * the end of imageIds are skipped but still advance currentHeight, so later positions stay
 * correct. The session is left unchanged when imageIds is null.
 */
fun ICheckResultPage.updateStateViewCoordinate(
    originalBitmapSize: List<Rect>,
    targetBitmapWidth: Int
) {
    val imageIds = checkSession.checkResultData?.imageIds ?: return
    val result = mutableListOf<StateViewRectF>()
    var currentHeight = 0
    originalBitmapSize.forEachIndexed { index, bitmapRect ->
        val scaleToBitmapWidth = targetBitmapWidth.toFloat() / bitmapRect.width()
        val renderBitmapHeight = (bitmapRect.height() * scaleToBitmapWidth).toInt()

        imageIds.getOrNull(index)?.let { imageId ->
            val status = checkSession.downloader.getTaskStatus(imageId)
            val bitmapSize = scaleRectF(
                offset = currentHeight,
                targetBitmapWidth = targetBitmapWidth,
                bitmapRect = bitmapRect,
                scaleToBitmapWidth = scaleToBitmapWidth
            )

            // The state marker is a rectangle set at fixed fractions of the source image size, in
            // source pixels before scaling.
            val originRect = Rect(
                /*left = */(bitmapRect.width() * 0.44266668f).toInt(),
                /*top = */(bitmapRect.height() * 0.45333335f).toInt(),
                /*right = */(bitmapRect.width() * 0.55466664f).toInt(),
                /*bottom = */(bitmapRect.height() * 0.5466667f).toInt(),
            )
            // Scaled and shifted the same way as box corners, so it lines up with the band
            // returned by scaleRectF.
            val originBitmapSize = RectF(
                originRect.left * scaleToBitmapWidth,
                originRect.top * scaleToBitmapWidth + currentHeight,
                originRect.right * scaleToBitmapWidth,
                originRect.bottom * scaleToBitmapWidth + currentHeight
            )
            val stateViewRectF = StateViewRectF(
                imageRectF = bitmapSize,
                stateRectF = originBitmapSize,
                state = status ?: CheckDownloadTaskStatus.INIT,
                imageId = imageId
            )
            result.add(stateViewRectF)
        }
        currentHeight += renderBitmapHeight
    }
    // Replaces the previous list outright, even with an empty list when no image has an id.
    checkSession.compositionItemInfo?.stateViewRectF = result
}
