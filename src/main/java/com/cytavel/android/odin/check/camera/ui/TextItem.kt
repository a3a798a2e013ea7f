package com.cytavel.android.odin.check.camera.ui

/** 轮播图的 item 内容. */
internal data class TextItem(
    val text: String,
    var textSize: Int,
    val textColor: Int,
)
