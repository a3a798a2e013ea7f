package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

/**
 * @param functionType 功能类型
 */
class AddFunctionRecordBean(val functionType: Int) : BaseData()
