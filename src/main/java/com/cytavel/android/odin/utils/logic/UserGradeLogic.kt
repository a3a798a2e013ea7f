/*
 * Changes the grade for the user and the device in one background job. updateUserGrade first sends
 * the grade to the account service and refreshes the stored user info, but only when the user is
 * logged in. It then saves the grade as the device grade, asks the service to sync it, runs the
 * caller's callback, broadcasts a user-info change and refreshes the orion state. Any exception
 * stops the remaining steps and goes to onUpdateError, which only logs it.
 */
package com.cytavel.android.odin.utils.logic

import com.vallenix.android.solar.log.L
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UserGradeLogic {

    /**
     * Returns at once. onUserGradeUpdate runs on an IO thread after the sync and is skipped if an
     * earlier step throws; the default callback does nothing.
     */
    fun updateUserGrade(
        gradeId: Int,
        onUserGradeUpdate: () -> Unit = ::onUpdateDone
    ) {
        CoroutineScope(
            Dispatchers.IO +
                    CoreDelegateHelper
                        .apiFactory
                        .getNetworkExceptionHandler(
                            null,
                            51000002,
                            false,
                            ::onUpdateError
                        )
        ).launch {
            // Logged-out users skip the server update, but the device grade is still stored and
            // synced.
            if (CoreDelegateHelper.userManager.isLogin()) {
                val updateResult = MainApiService.accountApi.setUserGrade(gradeId)
                UserInfoUpdateLogic.updateUserInfo(updateResult)
            }
            DeviceInfoDataStore.odinDeviceGrade = gradeId
            MainApiService.accountApi.syncDeviceGrade()
            onUserGradeUpdate()
            // Posted after the callback, so listeners see the change only after the caller's own
            // handling.
            LiveEventBus.get<Boolean>("userinfo_change_event").post(true)

            CoreDelegateHelper.orionHelper.updateOrion()
        }
    }

    private fun onUpdateDone() {

    }

    private fun onUpdateError(coroutineContext: CoroutineContext, throwable: Throwable, failedReason: FailedReason) {
        L.logInfo("GradeAndRoleSettingViewModel", "setUserGrade error", throwable)
    }
}
