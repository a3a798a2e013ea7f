/*
 * Personal info screen drawn by the MyPageApp composable over a MyPageViewModel. onCreate
 * subscribes to three bus events, each given to a MyInfoEventObserver with its own code.
 * onActivityResult passes a successful camera capture to the avatar crop, using the cache file
 * named by avatarCaptureTime.
 */
package com.cytavel.android.odin.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.mypage.MyPageApp
import com.cytavel.android.odin.business.mypage.frog.AvatarCameraFrog
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.core.OdinBaseActivity

class MyInfoActivity : OdinBaseActivity() {
    val myPageViewModel: MyPageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as owner ties each observer to the activity's lifecycle.
        LiveEventBus.get<Any>("userinfo_change_event")
            .observe(this, MyInfoEventObserver(this, 0))

        // Storage permission dialog and disabled clicks are only logged.
        LiveEventBus.get<Any>("permission_dialog_click_event")
            .observe(this, MyInfoEventObserver(this, 1))

        LiveEventBus.get<Any>("permission_disabled_click_event")
            .observe(this, MyInfoEventObserver(this, 2))
    }

    override fun setViewContent() {
        myPageViewModel.pageFrog
            .logger.log("/event/personalInfo/enter")
        setContent {
            // The second argument is true only when the current configuration is landscape.
            MyPageApp(
                myPageViewModel,
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and cancelled or failed captures, are ignored.
        if (requestCode == CAMERA_CAPTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            AvatarCameraFrog().logger.log("/click/takePhoto/usePic")
            // Passing false keeps the current timestamp, so the URI names the same file as the
            // last getAvatarCaptureUri(true) call.
            val uri = getAvatarCaptureUri(false)
            MyPageViewModel.startAvatarCrop(this, uri)
        }
    }

    companion object {
        const val CAMERA_CAPTURE_REQUEST_CODE = 1001

        // 当前头像拍照缓存文件的时间戳
        var avatarCaptureTime: Long = 0
    }
}
