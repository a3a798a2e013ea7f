/*
 * Request bean with no fields, passed to VgoGetFunctionRecordsCommand, which ignores it.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class GetFunctionRecordsBean : BaseData()
