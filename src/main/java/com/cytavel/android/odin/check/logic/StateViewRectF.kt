/*
 * Pairs image and state rectangles with a download status and image id, and stamps dataCreateTime
 * with the construction time.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.RectF
import com.bramenia.android.vgo.data.BaseData

data class StateViewRectF(
    val imageRectF: RectF,
    val stateRectF: RectF,
    val state: CheckDownloadTaskStatus,
    val imageId: String,
    val dataCreateTime: Long = System.currentTimeMillis()
) : BaseData()
