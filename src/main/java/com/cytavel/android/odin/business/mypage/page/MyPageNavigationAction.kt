/*
 * Runs one navigation step from the personal info page, chosen by the column code. Codes 0 to 2
 * navigate to the nickname, grade or role route and log a click. Any other code is treated as a
 * save: it shows a "保存成功" toast, pops the back stack and logs a success event.
 */
package com.cytavel.android.odin.business.mypage.page

import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class MyPageNavigationAction(private val navController: NavHostController, private val viewModel: MyPageViewModel, private val column: Int) : () -> Unit {
    override fun invoke() {
        when (column) {
            0 -> {
                navController.navigate("nickname")
                viewModel.pageFrog.logger.log("/click/personalInfo/nickName")
            }

            1 -> {
                navController.navigate("setGrade")
                viewModel.pageFrog.logger.log("/click/personalInfo/grade")
            }

            2 -> {  // Role setting
                navController.navigate("setRole")
                viewModel.pageFrog.logger.log("/click/personalInfo/identity")
            }

            else -> {   // save
                // Every unlisted code lands here, so an out-of-range column pops the screen as if
                // a save had succeeded.
                CoreDelegateHelper.getUIUtils().toast("保存成功")
                navController.popBackStack()
                viewModel.pageFrog.logger.log("/event/personalInfo/nickNameSucceed")
            }
        }
    }
}
