/*
 * Refreshes the logged-in user's profile from the account API and copies it into local data
 * stores. The no-argument updateUserInfo starts an IO coroutine that fetches the profile and
 * passes it to the overload. The overload writes avatar, nicknames, grade and role into
 * UserInfoDataStore and a device grade into DeviceInfoDataStore. The coroutine then posts true on
 * "userinfo_change_event" so observers can reload. If the fetch throws, the exception handler logs
 * it, and nothing is written or posted.
 */
package com.cytavel.android.odin.utils.logic

import com.vallenix.android.solar.log.L
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.login.data.UserProfile
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.utils.GRADE_THIRD
import com.cytavel.android.solar.next.core.utils.GRADE_UNDEFINED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object UserInfoUpdateLogic {

    fun updateUserInfo() {
        if (!CoreDelegateHelper.userManager.isLogin()) {
            return
        }
        val exceptionHandler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
            null, 51000002, false
        ) { _: CoroutineContext, e: Throwable, _: FailedReason ->
            L.logError("UserInfoUpdateLogic", "updateUserInfo failed", e)
        }
        // A fresh scope is made on each call, so the request is not tied to any screen's lifetime
        // and is not cancelled with it.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val userProfile = MainApiService.accountApi.getUserProfile()
            updateUserInfo(userProfile)
            LiveEventBus.get<Boolean>("userinfo_change_event").post(true)
        }
    }

    fun updateUserInfo(userProfile: UserProfile) {
        UserInfoDataStore.avatarUrl = userProfile.avatarUrl
        UserInfoDataStore.defaultNickName = userProfile.defaultNickName
        UserInfoDataStore.grade = userProfile.grade
        // A null nickname is stored as an empty string.
        UserInfoDataStore.nickname = userProfile.nickname.orEmpty()
        UserInfoDataStore.role = userProfile.role
        // Fall back to grade 3 when the profile has no grade
        if (userProfile.grade != GRADE_UNDEFINED) {
            DeviceInfoDataStore.odinDeviceGrade = userProfile.grade
        } else {
            DeviceInfoDataStore.odinDeviceGrade = GRADE_THIRD
        }
    }
}
