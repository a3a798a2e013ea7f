/*
 * Shows the login screen by setting the LoginApp composable as content instead of an XML layout.
 */
package com.cytavel.android.odin.activity

import androidx.activity.compose.setContent
import com.cytavel.android.odin.business.login.LoginApp
import com.cytavel.android.solar.next.core.OdinBaseActivity

class LoginActivity : OdinBaseActivity() {
    override fun setViewContent() {
        setContent {
            LoginApp()
        }
    }
}
