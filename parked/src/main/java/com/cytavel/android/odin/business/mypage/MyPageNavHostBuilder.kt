package com.cytavel.android.odin.business.mypage

import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.login.addComposableRoute
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingPage
import com.cytavel.android.odin.business.mypage.page.MyInfoPage
import com.cytavel.android.odin.business.mypage.page.MyNicknamePage
import com.cytavel.android.odin.business.mypage.page.MyRoleSettingPage
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel

/**
 * Implements the graph-builder function type, so an instance can be passed straight to a NavHost
 * as its builder. Every route gets the same viewModel, so state set on one page is seen by the
 * others.
 */
class MyPageNavHostBuilder(
    val navController: NavHostController,
    val viewModel: MyPageViewModel,
    val gradeEnabled: Boolean,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Route strings are what navController.navigate matches against. Renaming one breaks any
        // navigate call that still uses the old string.
        builder.addComposableRoute("myInfo") {
            MyInfoPage(
                modifier = Modifier,
                myInfoViewModel = viewModel,
                navController = navController,
            )
        }
        builder.addComposableRoute("nickname") {
            MyNicknamePage(
                modifier = Modifier,
                myPageViewModel = viewModel,
                navController = navController,
            )
        }
        // Only the grade and role pages receive gradeEnabled.
        builder.addComposableRoute("setGrade") {
            MyGradeSettingPage(
                modifier = Modifier,
                viewModel = viewModel,
                navController = navController,
                gradeEnabled = gradeEnabled,
            )
        }
        builder.addComposableRoute("setRole") {
            MyRoleSettingPage(
                modifier = Modifier,
                viewModel = viewModel,
                navController = navController,
                gradeEnabled = gradeEnabled,
            )
        }
    }
}
