/*
 * Maps four-corner boxes and icon positions from several source images onto one column in which
 * each image is scaled to targetBitmapWidth and placed directly below the previous one, starting
 * at topMargin. The results are stored on odinCheckSession.compositionItemInfo. getBitmapRectList
 * supplies the per-image sizes. computeMergeBoxCoordinate walks those sizes in order while
 * accumulating the vertical offset, and calculateSingleImage rescales the boxes of one image.
 * updateSentenceBoxCoordinate then turns each merged box into an axis-aligned RectF plus an angle
 * through getRotateRectF, and updateStateViewCoordinate and updateLevelBoxCoordinate place icons
 * using the same scaling and offset scheme.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.cytavel.android.odin.check.data.ResultBox
import com.cytavel.android.odin.check.data.SentenceEvaluationItem
import com.cytavel.android.solar.next.core.utils.getDp
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * 重新计算evaluation框 并缓存到checkSession中
 */
internal fun ICheckResultPage.updateSentenceBoxCoordinate(
    originalBitmapSize: List<Rect>,
    targetBitmapWidth: Int,
    topMargin: Int,
) {
    // The session's checkSentenceData is not modified; these copies with merged-space boxes are
    // local and only feed the RectF map built below.
    val newSentenceDataList = arrayListOf<SentenceEvaluationItem>()
    this.odinCheckSession.checkSentenceData.forEach { sentenceItem ->
        newSentenceDataList.add(
            sentenceItem.copy(
                boxes = computeMergeBoxCoordinate(
                    sentenceItem.boxes,
                    originalBitmapSize,
                    targetBitmapWidth,
                    topMargin
                )
            )
        )
    }

    // Ratio of the target width to getDp(375), so the extra bottom padding of getDp(2) grows in
    // proportion to the composite width.
    val density = targetBitmapWidth.toFloat() / (getDp(375))
    val mapInfo = newSentenceDataList.associate { sentenceItem ->
        val newRectList = sentenceItem.boxes.map {
            val rotateRectF = getRotateRectF(it)
            //缩放后记得额外向下移动一点位置
            rotateRectF.rectF.apply {
                // Only the bottom edge moves, so each box becomes taller by this amount rather
                // than shifting down as a whole.
                bottom += getDp(2) * density
            }
            rotateRectF
        }
        // associate keeps the last entry when two sentences share a sentenceId. Nothing is stored
        // when compositionItemInfo is null.
        sentenceItem.sentenceId to SentenceRotateRectF(newRectList)
    }
    this.odinCheckSession.compositionItemInfo?.let { compositionItemInfo ->
        compositionItemInfo.redressBoxRectF = mapInfo
    }
}

/**
 * 组合图片场景下，异常状态图标的坐标变换
 */
internal fun ICheckResultPage.updateStateViewCoordinate(
    originalBitmapSize: List<Rect>,
    targetBitmapWidth: Int,
    topMargin: Int,
) {
    // When the result has no imageIds, the function returns before touching compositionItemInfo,
    // so any earlier stateViewRectF stays as it was.
    val checkResultList = this.odinCheckSession.checkResultData?.imageIds?.let { imageIds ->
        buildList<StateViewRectF> {
            var currentTopMargin = topMargin
            originalBitmapSize.forEachIndexed { index, rect ->
                val scale = targetBitmapWidth.toFloat() / rect.width()
                // An image with no matching id gets no entry, but the offset below still advances,
                // so later images keep their place in the stack.
                val imageId = imageIds.getOrNull(index)
                if (imageId != null) {
                    val taskStatus = this@updateStateViewCoordinate.odinCheckSession.downloader.getTaskStatus(imageId)
                    val imageRectF = RectF(
                        0f,
                        currentTopMargin.toFloat(),
                        targetBitmapWidth.toFloat(),
                        (rect.height() * scale) + currentTopMargin
                    )
                    // The icon rectangle is taken as fixed fractions of the source image's width
                    // and height, then scaled and shifted by the same amounts as the image itself.
                    val originStateViewRect =
                        Rect(
                            (rect.width() * 0.44266668f).toInt(),
                            (rect.height() * 0.45333335f).toInt(),
                            (rect.width() * 0.55466664f).toInt(),
                            (rect.height() * 0.5466667f).toInt(),
                        )
                    //offset state图标的偏移
                    val stateViewRectF = RectF(
                        originStateViewRect.left * scale,
                        originStateViewRect.top * scale + currentTopMargin,
                        originStateViewRect.right * scale,
                        originStateViewRect.bottom * scale + currentTopMargin
                    )
                    // A missing download status is recorded as INIT.
                    add(
                        StateViewRectF(
                            imageRectF,
                            stateViewRectF,
                            taskStatus ?: CheckDownloadTaskStatus.INIT,
                            imageId,
                        )
                    )
                }
                // The offset is truncated to whole pixels per image, exactly as in
                // computeMergeBoxCoordinate, so icons and sentence boxes use the same image
                // positions.
                currentTopMargin += (rect.height() * scale).toInt()
            }
        }
    } ?: return

    this.odinCheckSession.compositionItemInfo?.let { compositionItemInfo ->
        compositionItemInfo.stateViewRectF = checkResultList
    }
}

/**
 * Example: corners (0,0), (10,0), (10,4), (0,4) give centre (5,2), angle atan2(0,10) = 0°, width
 * 10 from edge 4–3 and height 4 from edge 4–1, so the result is RectF(0,0,10,4) with rotation 0.
 * The rect is unrotated around the centre; the angle is carried separately.
 */
private fun getRotateRectF(array: ResultBox): RotateRectF {
    val centerPointX: Float = ((array.x1 + array.x2 + array.x3 + array.x4) / 4.0f)
    val centerPointY: Float = ((array.y1 + array.y2 + array.y3 + array.y4) / 4.0f)
    val theta = atan2(
        (array.y3 - array.y4).toDouble(),
        (array.x3 - array.x4).toDouble()
    )
    //角度
    val degree = Math.toDegrees(theta).toFloat()
    //矩形的长度
    val rotateRectWidth = hypot(
        (array.x4 - array.x3).toDouble(),
        (array.y4 - array.y3).toDouble()
    ).toFloat()
    //矩形的宽
    val rotateRectHeight = hypot(
        (array.x1 - array.x4).toDouble(),
        (array.y1 - array.y4).toDouble()
    )
        .toFloat()

    return RotateRectF(
        RectF(
            centerPointX - rotateRectWidth / 2,
            centerPointY - rotateRectHeight / 2,
            centerPointX + rotateRectWidth / 2,
            centerPointY + rotateRectHeight / 2
        ), degree
    )
}

/**
 * 重新计算等级图标的位置
 */
internal fun ICheckResultPage.updateLevelBoxCoordinate(
    targetBitmapWidth: Int,
    topMargin: Int
) {
    // Only the first entry of the session's stateViewRectF is checked. If it is absent or not
    // DOWNLOAD_SUCCESS, nothing is written.
    this.odinCheckSession.stateViewRectF?.firstOrNull()?.let {
        if (it.state != CheckDownloadTaskStatus.DOWNLOAD_SUCCESS) {
            return
        }

        // Example with targetBitmapWidth 750: width 160, height 160/192*174 = 145, margin 36. The
        // rect is then left 554, right 714, top 36+topMargin, bottom 181+topMargin, so it sits 36
        // in from the right and top edges.
        val levelWidth = targetBitmapWidth.toFloat() * 80 / 375f
        val levelHeight = levelWidth / 192 * 174
        val levelLeftMargin = targetBitmapWidth.toFloat() * 18 / 375f
        this.odinCheckSession.compositionItemInfo?.let { compositionItemInfo ->
            compositionItemInfo.levelBoxRectF = RectF(
                targetBitmapWidth.toFloat() - levelWidth - levelLeftMargin,
                levelLeftMargin + topMargin,
                targetBitmapWidth - levelLeftMargin,
                levelLeftMargin + levelHeight + topMargin
            )
        }
    }
}

/**
 * 重新计算rect的坐标
 */
private fun computeMergeBoxCoordinate(
    originalBox: List<ResultBox>,
    originalBitmapSize: List<Rect>,
    targetBitmapWidth: Int,
    topMargin: Int
): List<ResultBox> {
    val newCoordinate = arrayListOf<ResultBox>()
    var currentTopMargin = topMargin
    // Example: images 1000×2000 and 500×500, width 500, topMargin 20. Image 0 has scale 0.5 and
    // offset 20, and the next offset is 20+1000 = 1020. Image 1 has scale 1, so a box y of 100
    // there becomes 1120.
    originalBitmapSize.forEachIndexed { index, rect ->
        val scale = targetBitmapWidth.toFloat() / rect.width()
        calculateSingleImage(
            originalBox = originalBox,
            index = index,
            scale = scale,
            margins = currentTopMargin,
            result = newCoordinate
        )
        currentTopMargin += (rect.height() * scale).toInt()
    }

    return newCoordinate
}

private fun calculateSingleImage(
    originalBox: List<ResultBox>,
    index: Int,
    scale: Float,
    margins: Int,
    result: MutableList<ResultBox>
) {
    // Boxes whose imageIndex matches no entry of originalBitmapSize are never selected and drop
    // out. The output is ordered by image index, not by the original list order.
    originalBox
        .filter { it.imageIndex == index }
        .forEach {
            // x is only scaled because every image starts at the left edge; y is scaled and then
            // shifted by the image's offset. Both are truncated to Int, and imageIndex becomes 0
            // because all coordinates now lie in one merged space.
            val newItem = it.copy(
                imageIndex = 0,
                x1 = (it.x1 * scale).toInt(),
                y1 = (it.y1 * scale + margins).toInt(),
                x2 = (it.x2 * scale).toInt(),
                y2 = (it.y2 * scale + margins).toInt(),
                x3 = (it.x3 * scale).toInt(),
                y3 = (it.y3 * scale + margins).toInt(),
                x4 = (it.x4 * scale).toInt(),
                y4 = (it.y4 * scale + margins).toInt(),
            )
            result.add(newItem)
        }
}

/**
 * 计算target Rect
 */
internal fun Array<Bitmap?>.getBitmapRectList(): List<Rect> {
    // A null bitmap yields a 0×0 rect, so list positions stay aligned with image indices.
    val bitmapRectList = mutableListOf<Rect>()
    this.forEach {
        bitmapRectList.add(
            Rect(
                0,
                0,
                it?.width ?: 0,
                it?.height ?: 0
            )
        )
    }
    return bitmapRectList
}
