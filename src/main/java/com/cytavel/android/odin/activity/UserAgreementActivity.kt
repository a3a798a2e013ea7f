/*
 * Hosts the user agreement screen as Compose content. setViewContent installs UserAgreementApp,
 * and onCreate adds nothing beyond the base activity.
 */
package com.cytavel.android.odin.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.cytavel.android.odin.business.agreement.UserAgreementApp
import com.cytavel.android.solar.next.core.OdinBaseActivity

class UserAgreementActivity : OdinBaseActivity() {

    override fun setViewContent() {
        setContent {
            UserAgreementApp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
