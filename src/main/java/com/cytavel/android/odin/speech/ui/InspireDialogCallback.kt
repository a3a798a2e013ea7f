/*
 * Speech-result callback that ignores the text and final flag it receives.
 */
package com.cytavel.android.odin.speech.ui

/**
 * 识别结果回调，不处理返回的文本和状态
 */
class InspireDialogCallback(val type: Int) : (String, Boolean) -> Unit {
    override fun invoke(text: String, isFinal: Boolean) {
    }
}
