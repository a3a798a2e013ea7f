/*
 * Navigation destination for the grade setting screen. It picks a landscape or a regular layout
 * from gradeEnabled, which is fixed at construction. Both pages receive the same controller, view
 * model and "personalInfo" argument.
 */
package com.cytavel.android.odin.business.mypage

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingLandScapePage
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingPage
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel

class MyGradeDestination(
    private val controller: NavHostController,
    private val model: MyPageViewModel,
    private val gradeEnabled: Boolean,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // True selects the landscape page; false selects the regular one.
        if (gradeEnabled) {
            MyGradeSettingLandScapePage(controller, model, "personalInfo")
        } else {
            MyGradeSettingPage(controller, model, "personalInfo")
        }
    }
}
