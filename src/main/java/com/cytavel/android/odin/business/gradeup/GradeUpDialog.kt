/*
 * Shows a Compose dialog that offers to move the user up one grade or to stay. Either choice logs
 * which button was tapped, with "2" for upgrade and "1" for stay. It then dismisses the dialog and
 * posts the upgrade status inside simpleApiScope. Only the upgrade choice first raises the local
 * grade id by one.
 */
package com.cytavel.android.odin.business.gradeup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.utils.logic.UserGradeLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class GradeUpDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Back presses and outside taps cannot close it, so the user has to pick one of the two
        // buttons.
        isCancelable = false
        return ComposeView(requireContext()).apply {
            setContent {
                OdinGradeUpDialogApp(
                    onUpgrade = {
                        GradeUpFrog().logFunctionClick("2")
                        UserGradeLogic.updateUserGrade(CoreDelegateHelper.userManager.getGradeId() + 1)
                        dismissAllowingStateLoss()
                        CoreDelegateHelper.simpleApiScope {
                            // Posted after either choice; by this point the upgrade branch has
                            // already set the grade id to the current id plus one, for example 3
                            // to 4.
                            MainApiService.accountApi.postUpgradeStatus()
                        }
                    },
                    onStay = {
                        GradeUpFrog().logFunctionClick("1")
                        dismissAllowingStateLoss()
                        CoreDelegateHelper.simpleApiScope {
                            MainApiService.accountApi.postUpgradeStatus()
                        }
                    }
                )
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
