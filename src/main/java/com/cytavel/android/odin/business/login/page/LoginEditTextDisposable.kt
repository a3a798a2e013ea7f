/*
 * A DisposableEffectResult whose dispose does nothing, so disposal releases nothing.
 */
package com.cytavel.android.odin.business.login.page

import androidx.compose.runtime.DisposableEffectResult

class LoginEditTextDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
