/*
 * Holds one hint string in a data class, which gives it value equality.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.datas

import com.bramenia.android.vgo.data.BaseData

data class CameraHintTitle(val hint: String) : BaseData()
