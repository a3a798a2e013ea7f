/*
 * Every field has a default, giving a no-argument constructor.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class SaveImageToAlbumBean(
    val imagePath: String = "",
    val imageUrl: String = ""
) : JsBridgeBean()
