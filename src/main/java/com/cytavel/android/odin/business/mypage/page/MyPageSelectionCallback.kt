/*
 * Passes one selection result to one of two actions, chosen by the kind given at construction, so
 * a single function type can serve both an image picker and a text field. The untyped primary and
 * secondary values are cast only inside invoke, so the caller must pair each kind with matching
 * objects or the cast fails when the callback fires.
 */
package com.cytavel.android.odin.business.mypage.page

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel

internal class MyPageSelectionCallback(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kind 0 handles picked images; every other kind updates a text field state.
        when (kind) {
            AvatarImageSelectionKind -> {
                val viewModel = primary as MyPageViewModel
                val activity = secondary as FragmentActivity
                val uris = value as List<*>
                // An empty list does nothing, and when several URIs arrive only the first one is
                // cropped.
                if (uris.isNotEmpty()) {
                    MyPageViewModel.startAvatarCrop(activity, uris.first() as Uri)
                }
            }
            else -> {
                val textState = primary as MutableState<TextFieldValue>
                val onLeftTextChange = secondary as (String) -> Unit
                val newValue = value as TextFieldValue
                // The state is written before the listener runs, so the listener sees the field
                // already showing the new value, and it receives only the plain text.
                textState.value = newValue
                onLeftTextChange(newValue.text)
            }
        }
    }

    private companion object {
        const val AvatarImageSelectionKind = 0
    }
}
