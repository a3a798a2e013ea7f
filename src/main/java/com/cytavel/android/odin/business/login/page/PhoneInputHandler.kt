package com.cytavel.android.odin.business.login.page

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.solar.next.core.network.asRequestOwner

/**
 * Input handlers, selected by caseIndex.
 *
 * Types handled:
 *   0, 1 = phone input: accept up to 11 digits, pass the text on and store the value // owner = Function1
 *   else = code input: store the code and log in once it has 6 characters // owner = ViewModel
 */
class PhoneInputHandler(
    val owner: Any,
    val inputState: MutableState<*>,
    val caseIndex: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0, 1 -> {
                val newValue = it as TextFieldValue
                // A rejected edit is dropped: neither the callback nor inputState sees it, so the
                // field keeps its last value. Empty text passes the check, while a 12-digit paste
                // is rejected.
                if (newValue.text.length <= 11 && TextUtils.isDigitsOnly(newValue.text)) {
                    (owner as Function1<String, Unit>).invoke(newValue.text)
                    (inputState as MutableState<Any?>).value = newValue
                }
            }
            else -> {
                val vm = owner as LoginPageViewModel
                val codeValue = it as String
                // The code is stored at any length. Only login is gated.
                (inputState as MutableState<Any?>).value = codeValue
                // Login fires only at exactly 6 characters, and it fires again whenever the text
                // returns to 6.
                if (codeValue.length == 6) {
                    LoginInfoManager.loginBySmsCode(
                        codeValue,
                        vm.viewModelScope.asRequestOwner(),
                    )
                }
            }
        }
    }
}
