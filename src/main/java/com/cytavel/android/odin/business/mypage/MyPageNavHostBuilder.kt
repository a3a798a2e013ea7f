/*
 * Registers the four my-page routes on a NavGraphBuilder. Because the class is itself a function
 * type, it can be passed wherever a graph-building lambda is expected. Each route builds a
 * destination that shares one navController and viewModel.
 */
package com.cytavel.android.odin.business.mypage

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.login.addComposableRoute
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel

class MyPageNavHostBuilder(
    val navController: NavHostController,
    val viewModel: MyPageViewModel,
    val gradeEnabled: Boolean,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The destination object is invoked at once with the lambda's receiver and argument.
        builder.addComposableRoute("myInfo") {
            MyInfoDestination(navController, viewModel)(this, it)
        }
        builder.addComposableRoute("nickname") {
            MyNicknameDestination(navController, viewModel)(this, it)
        }
        // Only the grade and role routes receive gradeEnabled.
        builder.addComposableRoute("setGrade") {
            MyGradeDestination(navController, viewModel, gradeEnabled)(this, it)
        }
        builder.addComposableRoute("setRole") {
            MyRoleDestination(navController, viewModel, gradeEnabled)(this, it)
        }
    }
}
