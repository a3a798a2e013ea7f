/*
 * Holds the optional microphone-permission prompt texts. isRefused picks the refusal pair instead
 * of the request pair, and each null field falls back to a built-in default string.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

/**
 * 格式为'{"requestText":"xx","requestTextSecond":"XXx","refuseText":"XX","refuseTextSecond":"XXX"}'；
 * 各字段均可为空，为空时使用默认文字。
 *
 */
class VgoRequestRecordPermissionBean(
    val requestText: String?,
    val requestTextSecond: String?,
    val refuseText: String?,
    val refuseTextSecond: String?,
) : BaseData() {
    // 第一行提示文字
    fun getFirstText(isRefused: Boolean) = if (isRefused) {
        // Only null falls back to the default, so an empty string from the payload is shown as
        // given.
        refuseText ?: "立即开启麦克风权限"
    } else {
        requestText ?: "练习功能需打开麦克风"
    }

    // 第二行提示文字
    fun getSecondText(isRefused: Boolean) = if (isRefused) {
        refuseTextSecond ?: "您已禁止使用麦克风权限，请到设置中开启"
    } else {
        requestTextSecond ?: "请允许小猿打开麦克风权限"
    }
}
