/*
 * Decides, as an IHomeDialog, whether to show the grade-upgrade dialog. It only checks for a
 * logged-in user whose grade id is not -1, and only shows the dialog when the server's upgrade
 * status has pop set. When it shows the dialog, it also logs the pop event with the old grade and
 * returns true.
 */
package com.cytavel.android.odin.business.gradeup

import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.startup.IHomeDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description: 用户信息变化弹窗
 */
class GradeUpDialogTrigger : IHomeDialog {
    override suspend fun shouldShow(activity: FragmentActivity): Boolean {
        if (!CoreDelegateHelper.userManager.isLogin()) return false
        // -1 means the user has no grade set
        if (CoreDelegateHelper.userManager.getGradeId() == -1) return false
        // The status request runs on the IO dispatcher; any exception is logged and turned into
        // null, which returns false and skips the dialog.
        val result = withContext(Dispatchers.IO) {
            try {
                MainApiService.accountApi.getUpgradeStatus()
            } catch (e: Exception) {
                L.logInfo("GradeUpDialogTrigger", "getUpgradeStatus error", e)
                null
            }
        } ?: return false
        if (result.pop) {
            GradeUpFrog().frogLogger
                .extra("oldgrade", CoreDelegateHelper.userManager.getGradeId().toString())
                .log("/event/gradeUpgrade/Pop")
            CoreDelegateHelper.uiUtils.showDialog(activity, GradeUpDialog())
            return true
        }
        return false
    }
}
