/*
 * Request bean carrying an optional position id for the firework config command.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoGetFireworkConfigBean(
    val positionId: String?
) : BaseData()
