/*
 * Pairs a style list with a chosen grade id and derives the display name of the style whose id
 * matches chooseStyle.
 */
package com.cytavel.android.odin.check.viewmodel

import com.cytavel.android.odin.check.data.CheckStyleData
import com.bramenia.android.vgo.data.BaseData

data class CheckCameraStyleData(
    var checkStyleData: CheckStyleData, // 风格列表
    var chooseGradeId: Int, // 选择grade_id
): BaseData() {

    val chooseStyleText: String
        get() {
           // If no style matches the chosen id, the fixed placeholder text is returned.
           return checkStyleData.styleList.firstOrNull {
                it.id == checkStyleData.chooseStyle
            }?.name ?: "未填写"
        }

}
