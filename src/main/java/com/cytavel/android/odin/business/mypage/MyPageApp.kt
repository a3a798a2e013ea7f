/*
 * Entry composable for the my-page flow. It creates a NavController, starts at the "myInfo" route
 * and builds the graph with MyPageNavHostBuilder from the shared view model and gradeEnabled.
 */
package com.cytavel.android.odin.business.mypage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel

@Composable
fun MyPageApp(
    viewModel: MyPageViewModel = viewModel(),
    gradeEnabled: Boolean = false,
) {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = "myInfo",
        builder = remember(navController, viewModel, gradeEnabled) {
            MyPageNavHostBuilder(
                navController,
                viewModel,
                gradeEnabled,
            )
        },
    )
}
