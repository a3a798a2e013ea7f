package com.cytavel.android.odin.check.photo.writing

import android.graphics.Bitmap

// 相机页面数据
data class PhotoWritingUIState(
    val currentBitmap: Bitmap? = null
)
