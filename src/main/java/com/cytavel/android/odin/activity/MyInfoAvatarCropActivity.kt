/*
 * Shows the avatar image held by a bound MyPageSession in a crop view and uploads the chosen
 * avatar. onCreate closes the screen when no session is bound. Otherwise it wires the cancel and
 * confirm buttons to AvatarCropClickListener, decodes the session's avatarUri in a background
 * scope, and puts the bitmap on the main thread. updateUserAvatar sends multipart parts to the
 * account API. On success it refreshes stored user info, announces the change, shows a success
 * toast and finishes. Any failure goes to showUpdateError, which picks a toast by error type.
 */
package com.cytavel.android.odin.activity

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.mypage.MyPageSession
import com.cytavel.android.odin.business.mypage.frog.AvatarCameraFrog
import com.cytavel.android.odin.business.mypage.frog.MyPageFrog
import com.cytavel.android.odin.databinding.ActivityMyinfoAvatarcropBinding
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.utils.logic.UserInfoUpdateLogic
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.sessions.api.Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class MyInfoAvatarCropActivity : OdinBaseActivity() {

    /**
     * Internal, so other classes in this module can reach the crop view and buttons.
     */
    internal val binding: ActivityMyinfoAvatarcropBinding by viewBinding(ActivityMyinfoAvatarcropBinding::bind)

    private val session: MyPageSession? by Binding(MyPageSession::class.java)

    internal val cameraFrog = AvatarCameraFrog()

    override fun setViewContent() {
        setContentView(R.layout.activity_myinfo_avatarcrop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session there is no avatarUri to load, so the activity closes before any
        // listener is attached.
        if (session == null) {
            finish()
            return
        }
        // One listener class serves both buttons; code 0 goes with cancel and 1 with confirm.
        binding.textCancel.setOnClickListener(AvatarCropClickListener(this, 0))
        binding.textConfirm.setOnClickListener(AvatarCropClickListener(this, 1))
        session?.avatarUri?.let { uri ->
            CoreDelegateHelper.simpleApiScope {
                // The bitmap is decoded off the main thread with targetSize 1600. A null result
                // leaves the crop view empty.
                val bitmap = CameraUtils.loadBitmapFromUri(
                    context = this@MyInfoAvatarCropActivity,
                    uri = uri,
                    targetSize = 1600
                )
                // Views may only be touched on the main thread, so the decoded bitmap is handed
                // back through Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    bitmap?.let {
                        binding.cropImage.setImageBitmap(it)
                    }
                }
            }
        }
        cameraFrog.logger.log("/event/picChoose/enter")
    }

    /**
     * Every failure is caught here as a Throwable, so callers never receive an exception from the
     * upload.
     */
    suspend fun updateUserAvatar(body: MultipartBody) {
        try {
            MainApiService.accountApi.setAvatar(body.parts).let { userInfo ->
                UserInfoUpdateLogic.updateUserInfo(userInfo)
                // Posts true under the userinfo_change_event key so subscribers to that key can
                // refresh.
                LiveEventBus.get<Boolean>("userinfo_change_event").post(true)
                CoreDelegateHelper.orionHelper.updateOrion()
                CoreDelegateHelper.uiUtils.toast("上传成功")
                finish()
            }
        } catch (e: Throwable) {
            showUpdateError(e)
        }
    }


    /**
     * Waits 500 ms, then toasts. For an OdinHttpException, a non-blank body message is shown as
     * is. A blank body with code 500 shows the generic fault text, and a blank body with code 302
     * shows nothing. Other errors get a network-down text when no network is available and an
     * upload-failed text otherwise.
     */
    internal suspend fun showUpdateError(e: Throwable) {
        delay(500L)
        when (e) {
            is OdinHttpException -> {
                // Logged for every HTTP error, even when no toast follows.
                MyPageFrog().logger.log("/event/personalInfo/picLimitToast")
                e.bodyMessage.let {
                    if (it.isNotBlank()) {
                        CoreDelegateHelper.uiUtils.toast(it)
                    } else {
                        if (e.httpCode >= 400) CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                    }
                }
            }
            else -> {
                if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
                    CoreDelegateHelper.uiUtils.toast("上传失败")
                } else {
                    CoreDelegateHelper.uiUtils.toast("你的网络罢工了")
                }
            }
        }
    }
}
