/*
 * Hosts the grade and role setting flow as a two-route navigation graph. Both pages share the same
 * session, nav controller and view model, so state held in the model survives moving between them.
 */
package com.cytavel.android.odin.business.gradesetting

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.odin.business.gradesetting.page.GradeSettingPage
import com.cytavel.android.odin.business.gradesetting.page.RoleSettingPage
import com.cytavel.android.odin.business.login.addComposableRoute

/**
 * 设置年级和角色的流程
 */
@Composable
fun GradeAndRoleSettingApp(
    session: GradeAndRoleSettingSession,
    model: GradeAndRoleSettingViewModel = viewModel()
) {
    val navController = rememberNavController()

    val gradeSetting = "gradeSetting"
    val roleSetting = "roleSetting"

    // Grade setting is skipped entirely when the session says it is not needed, and the flow
    // starts straight at role setting.
    NavHost(navController, startDestination = if (session.needGradeSetting) gradeSetting else roleSetting) {
        addComposableRoute(gradeSetting) { _ ->
            GradeSettingPage(session, navController, model)
        }

        addComposableRoute(roleSetting) { _ ->
            RoleSettingPage(session, navController, model)
        }
    }
}
