/*
 * Mutable data class of nullable exercise settings: an Int and a Boolean per subject book, plus
 * grade, semester and showLoading.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

data class VgoSetExerciseConfigBean(
    var bookMath: Int?,
    var isBookMathNew: Boolean?,
    var bookChinese: Int?,
    var isBookChineseNew: Boolean?,
    var bookEnglish: Int?,
    var isBookEnglishNew: Boolean?,
    var grade: Int?,
    var semester: Int?,
    var showLoading: Boolean?
) : BaseData()
