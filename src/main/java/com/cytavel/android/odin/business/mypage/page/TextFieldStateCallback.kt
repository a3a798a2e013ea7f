/*
 * Wraps one MutableState in a function object whose action depends on kind: kind 0 stores an
 * incoming String, and any other kind runs as a DisposableEffect body that rewrites the stored
 * TextFieldValue.
 */
package com.cytavel.android.odin.business.mypage.page

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldStateCallback(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (kind) {
        StringTextChangeKind -> {
            state.value = value as String
            // Returns Unit so this branch fits the declared Any result.
            Unit
        }
        else -> {
            // Moves the cursor to the end of the current text when the effect starts.
            val scope = value as DisposableEffectScope
            // For text "abc" this gives a collapsed TextRange(3), and copy keeps the text and
            // composition as they are.
            state.value = (state.value as TextFieldValue).copy(selection = TextRange(
                (state.value as TextFieldValue).text.length),
            )
            // The handler is empty; its result is returned as the effect body's value.
            scope.onDispose { }
        }
    }

    private companion object {
        const val StringTextChangeKind = 0
    }
}
