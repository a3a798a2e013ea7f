/*
 * Wraps the whole list of typed hint-title groups as one data object.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.datas

import com.bramenia.android.vgo.data.BaseData

data class CameraHintTitlesList(val hintTitleList: List<CameraHintTitles>) : BaseData()
