/*
 * Exposes the user's avatar, nickname, grade and role as a StateFlow and sends nickname, grade and
 * role changes to the account API. Each change runs on an IO coroutine tracked by pendingJob, so a
 * new request is dropped while one is active. A returned profile is stored, and then, on the UI
 * thread, the caller's callback runs and a change event is posted. HTTP failures reach
 * handleNetworkException through the coroutine's exception handler.
 */
package com.cytavel.android.odin.business.mypage.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.activity.MyInfoAvatarCropActivity
import com.cytavel.android.odin.business.login.data.UserProfile
import com.cytavel.android.odin.business.mypage.MyPageSession
import com.cytavel.android.odin.business.mypage.frog.MyPageFrog
import com.cytavel.android.odin.business.mypage.page.MyPageNavigationAction
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.utils.alg.FormatUtils
import com.cytavel.android.odin.utils.logic.UserInfoUpdateLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.android.solar.next.core.utils.ROLE_MAP
import com.cytavel.sessions.api.Sessions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyPageViewModel : ViewModel() {

    companion object {
        /**
         * Reads every field fresh from the user manager on each call. A role missing from ROLE_MAP
         * gets the fallback label instead of null.
         */
        fun buildUiState() : MyInfoUIState {
            val avatarUrl = CoreDelegateHelper.getUserManager().getAvatarUrl()
            val nickname = CoreDelegateHelper.getUserManager().getNickName()
            val grade = CoreDelegateHelper.getUserManager().getGradeName(51000002)
            val role = ROLE_MAP[CoreDelegateHelper.getUserManager().getRole()] ?: "未填写"
            return MyInfoUIState(avatarUrl, nickname, grade, role)
        }

        /**
         * Puts the image URI into a new floating MyPageSession first, then starts
         * MyInfoAvatarCropActivity with an intent that carries no extras.
         */
        fun startAvatarCrop(activity: Activity, imageUri: Uri) {
            Sessions.createFloating(activity) {
                MyPageSession().apply { avatarUri = imageUri }
            }
            val intent = Intent(activity, MyInfoAvatarCropActivity::class.java)
            activity.startActivity(intent)
        }
    }


    /**
     * The last launched profile request. While it is active it blocks new requests, and it is
     * reset to null after a successful update.
     */
    var pendingJob: Job? = null

    /**
     * Seeded once from buildUiState at construction; no method shown here writes to it afterwards.
     */
    val mutableUiState : MutableStateFlow<MyInfoUIState> = MutableStateFlow(buildUiState())
    val uiState : StateFlow<MyInfoUIState> = mutableUiState.asStateFlow()

    val pageFrog = MyPageFrog()

    // Stores the returned profile, then runs the callback and broadcasts the change on the UI thread.
    private fun applyProfileAndNotify(profile: UserProfile, onApiSuccess: () -> Unit) {
        UserInfoUpdateLogic.updateUserInfo(profile)
        CoreDelegateHelper.runOnUiThread {
            onApiSuccess.invoke()
            LiveEventBus.get<Boolean>("userinfo_change_event").post(true)
            CoreDelegateHelper.getOrionHelper().updateOrion()
        }
    }

    /**
     * Acts only on OdinHttpException and ignores any other throwable. After a 500 ms delay it
     * toasts the server's body message and logs it under the nickname-failure event. With no
     * message, it shows either a fault toast or an offline toast, depending on whether the network
     * is available.
     */
    fun handleNetworkException(throwable: Throwable) {
        if (throwable is OdinHttpException) {
            val message = throwable.bodyMessage
            CoreDelegateHelper.simpleApiScope {
                kotlinx.coroutines.delay(500)
                if (message.isNotEmpty()) {
                    CoreDelegateHelper.getUIUtils().toast(message)
                    pageFrog.logger.extra("toastContent", message).log("/event/personalInfo/nickNameFailed")
                } else if (CoreDelegateHelper.getDeviceConfig().isNetworkAvailable()) {
                    CoreDelegateHelper.getUIUtils().toast("小猿出故障了，正在修复中")
                } else {
                    CoreDelegateHelper.getUIUtils().toast("你的网络罢工了")
                }
            }
        }
    }

    /**
     * A non-empty result from FormatUtils.checkNickname is treated as an error message: it is
     * toasted and no request is sent.
     */
    fun setNickname(nickname: String, onApiSuccess: MyPageNavigationAction) {
        // Only one profile request runs at a time.
        if (pendingJob?.isActive == true) return
        val message = FormatUtils.checkNickname(nickname)
        if (message.isNotEmpty()) {
            CoreDelegateHelper.getUIUtils().toast(message)
            return
        }
        // Because this handler is in the scope's context, an API error ends the job before
        // applyProfileAndNotify runs, and handleNetworkException reports it.
        val networkExceptionHandler = CoreDelegateHelper.getApiFactory()
            .getNetworkExceptionHandler(null, 51000002, false) { _, throwable, _ -> handleNetworkException(throwable) }
        pendingJob = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO + networkExceptionHandler).launch {
            val profile = MainApiService.accountApi.setNickname(nickname)
            applyProfileAndNotify(profile, onApiSuccess)
            // Reached only on success. On failure the job ends with an exception, so isActive
            // still turns false and the guard lets new requests through.
            pendingJob = null
        }
    }

    /**
     * Uses the same guard, handler and update path as setNickname, but does no local check of
     * gradeId.
     */
    fun setUserGrade(gradeId: Int, onApiSuccess: () -> Unit) {
        if (pendingJob?.isActive == true) return
        val networkExceptionHandler = CoreDelegateHelper.getApiFactory()
            .getNetworkExceptionHandler(null, 51000002, false) { _, throwable, _ -> handleNetworkException(throwable) }
        pendingJob = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO + networkExceptionHandler).launch {
            val profile = MainApiService.accountApi.setUserGrade(gradeId)
            applyProfileAndNotify(profile, onApiSuccess)
            pendingJob = null
        }
    }

    fun setUserRole(roleId: Int, onApiSuccess: () -> Unit) {
        if (pendingJob?.isActive == true) return
        val networkExceptionHandler = CoreDelegateHelper.getApiFactory()
            .getNetworkExceptionHandler(null, 51000002, false) { _, throwable, _ -> handleNetworkException(throwable) }
        pendingJob = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO + networkExceptionHandler).launch {
            val profile = MainApiService.accountApi.setUserRole(roleId)
            // The success toast is shown as soon as the API returns, before the profile is stored
            // and the callback runs.
            CoreDelegateHelper.getUIUtils().toast("更换身份成功")
            applyProfileAndNotify(profile, onApiSuccess)
            pendingJob = null
        }
    }



}
