/*
 * Groups a list of hint titles under an int type, and compares by value.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.datas

import com.bramenia.android.vgo.data.BaseData

data class CameraHintTitles(val type: Int, val hintTitles: List<CameraHintTitle>) : BaseData()
