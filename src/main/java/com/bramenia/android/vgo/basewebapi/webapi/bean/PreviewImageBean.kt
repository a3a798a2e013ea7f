package com.bramenia.android.vgo.basewebapi.webapi.bean

/**
 * Images a page asks to preview; active is the index shown first among urls.
 */
data class PreviewImageBean(
    val active: Int = 0,
    val isNeedDownload: Boolean = false,
    val isNeedShare: Boolean = false,
    val urls: List<String> = emptyList()
) : BaseBean()
