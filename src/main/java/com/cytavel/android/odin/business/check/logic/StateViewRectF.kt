/*
 * Pairs an image's rectangle and a state rectangle with a download status and image id,
 * timestamped at creation by default.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.RectF

import com.bramenia.android.vgo.data.BaseData

data class StateViewRectF(
    val imageRectF: RectF,
    val stateRectF: RectF,
    val state: CheckDownloadTaskStatus,
    val imageId: String,
    val dataCreateTime: Long = System.currentTimeMillis()
) : BaseData()
