/*
 * Display data for one carousel label; only textSize can change.
 */
package com.cytavel.android.odin.check.cameraui

data class TextItem(
    val text: String,
    var textSize: Int,
    val textColor: Int
)
