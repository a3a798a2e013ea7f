/*
 * Image share request holding a remote url or local path, text, optional target platforms and a
 * preview flag, each with an empty default.
 */
package com.cytavel.android.odin.webapp.share.ui

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.common.webview.bean.SharePlatform
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class ImageShareData(
    val imageUrl: String = "",
    val imagePath: String = "",
    val text: String = "",
    val platform: List<SharePlatform>? = null,
    val needPreviewImage: Boolean = false,
) : BaseData()
