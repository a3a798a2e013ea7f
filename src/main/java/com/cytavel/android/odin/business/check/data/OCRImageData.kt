package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

/**
 * 已上传的图片信息
 */
@Kudos
data class OCRImageData(
    // 图片id
    val imageId: String,
    // 图片url
    val imageUrl: String,
    // 是否已OCR
    val processed: Boolean,
) : BaseData()
