/*
 * Pairs style data with a chosen grade id and derives the chosen style's display name.
 */
package com.cytavel.android.odin.business.check.viewmodel

import com.cytavel.android.odin.business.check.data.CheckStyleData
import com.bramenia.android.vgo.data.BaseData

data class CheckCameraStyleData(
    var checkStyleData: CheckStyleData,
    var chooseGradeId: Int
) : BaseData() {
    /**
     * 已選擇風格文字
     */
    val chooseStyleText: String
        get() {
            // If no entry matches chooseStyle, the placeholder text below is returned.
            val name = checkStyleData.styleList.firstOrNull { it.id == checkStyleData.chooseStyle }
            return name?.name ?: "未填写"
        }
}
