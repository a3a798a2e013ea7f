/*
 * Holds one checked item: its query id, an array of bitmap slots, the selected tab and sentence
 * ids, and the box and state-view rectangles. Equality and hashing are redefined so the bitmap
 * array is compared by content. Because both read the mutable var fields, changing any of them
 * alters the hash, so an instance should not be changed while it sits in a hashed collection.
 */
package com.cytavel.android.odin.business.check

import android.graphics.Bitmap
import android.graphics.RectF

import com.cytavel.android.odin.business.check.logic.SentenceRotateRectF
import com.cytavel.android.odin.business.check.logic.StateViewRectF

data class CompositionItemInfo(
    val queryId: String,
    val checkBitmapList: Array<Bitmap?>,
    var levelResId: Int = 0,
    var currentTabId: Int = -1,
    var currentSentenceId: Int = -1,
    var redressBoxRectF: Map<Int, SentenceRotateRectF>? = null,
    var levelBoxRectF: RectF? = null,
    var stateViewRectF: List<StateViewRectF>? = null
) {
    // Compares the bitmap array by content instead of by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CompositionItemInfo

        if (queryId != other.queryId) return false
        // Needs the same length and the same element at each index, null slots included.
        if (!checkBitmapList.contentEquals(other.checkBitmapList)) return false
        if (levelResId != other.levelResId) return false
        if (currentTabId != other.currentTabId) return false
        if (currentSentenceId != other.currentSentenceId) return false
        if (redressBoxRectF != other.redressBoxRectF) return false
        if (levelBoxRectF != other.levelBoxRectF) return false
        if (stateViewRectF != other.stateViewRectF) return false

        return true
    }

    override fun hashCode(): Int {
        var result = queryId.hashCode()
        // Must use the content hash to stay consistent with the content comparison, or equal items
        // could hash differently.
        result = 31 * result + checkBitmapList.contentHashCode()
        result = 31 * result + levelResId
        result = 31 * result + currentTabId
        result = 31 * result + currentSentenceId
        // A null map, rectangle or list adds 0.
        result = 31 * result + (redressBoxRectF?.hashCode() ?: 0)
        result = 31 * result + (levelBoxRectF?.hashCode() ?: 0)
        result = 31 * result + (stateViewRectF?.hashCode() ?: 0)
        return result
    }
}
