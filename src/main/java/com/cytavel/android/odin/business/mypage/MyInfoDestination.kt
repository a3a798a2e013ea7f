/*
 * Navigation destination that draws MyInfoPage with the shared controller and MyPageViewModel. The
 * animation scope and back stack entry from the navigation host are not passed on.
 */
package com.cytavel.android.odin.business.mypage

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.mypage.page.MyInfoPage
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel

class MyInfoDestination(
    private val controller: NavHostController,
    private val model: MyPageViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        MyInfoPage(controller, model)
    }
}
