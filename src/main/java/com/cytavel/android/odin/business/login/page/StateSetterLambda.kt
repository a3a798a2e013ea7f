package com.cytavel.android.odin.business.login.page

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * State setters, selected by caseIndex.
 *
 * Types handled:
 *   1 = { value -> state = value }  // String
 *   2, 4 = DisposableEffect: { state = state.copy(selection = TextRange(state.text.length)) }
 *   else = { value -> state = value }  // TextLayoutResult
 */
class StateSetterLambda(
    val state: MutableState<Any?>,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            1 -> state.value = it as String
            // This runs when the effect is entered. It moves the cursor after the last character,
            // so text "123" gets a collapsed selection at 3.
            2, 4 -> {
                val scope = it as DisposableEffectScope
                // Move the cursor to the end of the text
                state.value = (state.value as TextFieldValue).copy(
                    selection = TextRange((state.value as TextFieldValue).text.length)
                )
                // Nothing to clean up on dispose
                return scope.onDispose { }
            }
            else -> state.value = it as TextLayoutResult
        }
        // The setter cases return Unit. The effect case returns the result of onDispose.
        return Unit
    }
}
