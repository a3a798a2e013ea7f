/*
 * Adapters that turn Compose state holders into setter callbacks.
 */
package com.cytavel.android.odin.business.agreement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * Stores the inverse, so overflowed text sets the state to false.
 */
fun MutableState<Boolean>.setIsTextOverflowed() = { isOverflowed: Boolean ->
    value = !isOverflowed
}

fun MutableState<TextLayoutResult?>.setTextLayoutResult() = { textLayoutResult: TextLayoutResult ->
    this.value = textLayoutResult
}
