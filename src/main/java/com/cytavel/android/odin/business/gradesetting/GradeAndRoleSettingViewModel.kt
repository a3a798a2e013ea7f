/*
 * Sends the user's chosen grade or role to the account API, stores the returned user info and
 * broadcasts a change event, with at most one such request in flight across both setters.
 */
package com.cytavel.android.odin.business.gradesetting

import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.utils.logic.UserInfoUpdateLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 更新用户的年级和角色
 * */
class GradeAndRoleSettingViewModel : ViewModel() {
    /**
     * Shared by both setters, so a role request is dropped while a grade request is still running,
     * and vice versa.
     */
    private var currentJob: Job? = null

    fun setUserGrade(gradeId: Int, onApiSuccess: () -> Unit) {
        if (currentJob?.isActive == true) return

        val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, 51000002) { _, _, _ -> }
        // Runs on the IO dispatcher, so onApiSuccess is called off the main thread; failures go to
        // the handler and skip the success steps.
        currentJob = CoroutineScope(Dispatchers.IO + handler).launch {
            val userInfoVO = MainApiService.accountApi.setUserGrade(gradeId)
            UserInfoUpdateLogic.updateUserInfo(userInfoVO)

            //用户信息更新后需要通知相关页面
            LiveEventBus.get<Boolean>("userinfo_change_event").post(true)

            onApiSuccess()
            // Only reached on success; after a failure the job is no longer active, so the guard
            // still lets the next call through.
            currentJob = null
        }
    }

    fun setUserRole(roleId: Int, onApiSuccess: () -> Unit) {
        if (currentJob?.isActive == true) return

        val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, 51000002) { _, _, _ -> }
        currentJob = CoroutineScope(Dispatchers.IO + handler).launch {
            val userInfoVO = MainApiService.accountApi.setUserRole(roleId)
            UserInfoUpdateLogic.updateUserInfo(userInfoVO)

            //用户信息更新后需要通知相关页面
            LiveEventBus.get<Boolean>("userinfo_change_event").post(true)

            onApiSuccess()
            currentJob = null
        }
    }

}
