package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

/**
 * @param time 上次使用时间
 */
class FunctionRecordItem(
    val type: Int,
    val time: Long,
) : BaseData()
