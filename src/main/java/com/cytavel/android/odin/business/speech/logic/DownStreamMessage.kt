/*
 * Downstream message holding a type code and the recognition result text in tokens.
 */
package com.cytavel.android.odin.business.speech.logic

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
class DownStreamMessage : BaseData() {
    var type: Int = 0

    //ASR 结果
    var tokens: String = ""
}
