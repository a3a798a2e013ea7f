/*
 * Each time the content is set, this logs a base-function entry event and then shows the settings
 * screen as Compose content.
 */
package com.cytavel.android.odin.activity

import androidx.activity.compose.setContent
import com.cytavel.android.odin.business.basicfunc.frog.BasicFunctionFrog
import com.cytavel.android.odin.business.basicfunc.ui.BasicFunctionSettingApp
import com.cytavel.android.solar.next.core.OdinBaseActivity

class BasicFunctionSettingActivity : OdinBaseActivity() {
    override fun setViewContent() {
        BasicFunctionFrog().frogLogger.log("/event/baseFunction/enter")

        setContent { BasicFunctionSettingApp() }
    }
}
