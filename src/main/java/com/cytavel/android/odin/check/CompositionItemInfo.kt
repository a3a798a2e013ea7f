/*
 * Holds the state of one composition being checked: its question id, the bitmaps uploaded for the
 * check, a level image resource, the selected tab and sentence ids (-1 until one is chosen), and
 * the rectangles for correction boxes, the level box and state views. The mutable fields let
 * callers update the selection and layout in place.
 */
package com.cytavel.android.odin.check

import android.graphics.Bitmap
import android.graphics.RectF
import com.cytavel.android.odin.check.logic.SentenceRotateRectF
import com.cytavel.android.odin.check.logic.StateViewRectF

//queryId:questionId
//checkBitmapList:上传作文过检的图片
//levelResId:等级图
//currentTabId:当前tab的Id (对应本次返回结果中的id）
//currentSentenceId：当前sentence的Id （对应本次返回结果中的id）
//redressBoxRectF：矫正框的坐标
data class CompositionItemInfo(
    val queryId: String,
    val checkBitmapList: Array<Bitmap?>,
    var levelResId: Int = 0,
    var currentTabId: Int = -1,
    var currentSentenceId: Int = -1,
    var redressBoxRectF: Map<Int, SentenceRotateRectF>? = null,
    var levelBoxRectF: RectF? = null,
    var stateViewRectF: List<StateViewRectF>? = null,
    var checkMode: Int = 0
) {
    // Compares the bitmap array by content; checkMode is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any subclass instance.
        if (javaClass != other?.javaClass) return false

        other as CompositionItemInfo

        if (queryId != other.queryId) return false
        // Arrays are compared element by element, so two distinct arrays holding the same bitmaps,
        // or nulls in the same slots, count as equal.
        if (!checkBitmapList.contentEquals(other.checkBitmapList)) return false
        if (levelResId != other.levelResId) return false
        if (currentTabId != other.currentTabId) return false
        if (currentSentenceId != other.currentSentenceId) return false
        if (redressBoxRectF != other.redressBoxRectF) return false
        if (levelBoxRectF != other.levelBoxRectF) return false
        if (stateViewRectF != other.stateViewRectF) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal items hash alike; changing a var field while the
     * item sits in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = queryId.hashCode()
        result = 31 * result + checkBitmapList.contentHashCode()
        result = 31 * result + levelResId
        result = 31 * result + currentTabId
        result = 31 * result + currentSentenceId
        // A null field adds 0 to the hash.
        result = 31 * result + (redressBoxRectF?.hashCode() ?: 0)
        result = 31 * result + (levelBoxRectF?.hashCode() ?: 0)
        result = 31 * result + (stateViewRectF?.hashCode() ?: 0)
        return result
    }
}
