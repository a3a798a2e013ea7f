/*
 * Shows the grade and role prompt only when a bound session exists and at least one of the two
 * choices is needed; in every other case the activity finishes straight away.
 */
package com.cytavel.android.odin.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingApp
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.sessions.api.Binding

/**
 * 提示用户选择年级角色的页面
 */
class GradeAndRoleSettingActivity : OdinBaseActivity() {
    private val session by Binding(GradeAndRoleSettingSession::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips the flag checks below, which would otherwise dereference a null
        // session.
        if (session == null) {
            finish()
            return
        }
        if (!session!!.needGradeSetting && !session!!.needRoleSetting) {
            // 选年级和角色都不展示，直接关闭页面
            finish()
        }
    }

    override fun setViewContent() {
        setContent {
            // With no session nothing is drawn, because the activity is already finishing.
            session?.let { GradeAndRoleSettingApp(it) }
        }
    }
}
