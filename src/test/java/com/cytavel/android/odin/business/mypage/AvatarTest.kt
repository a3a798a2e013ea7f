/*
 * Drives the avatar change from My info through the camera and crop screens, confirming one crop
 * and cancelling another. takePhoto signs in, grants the camera permission, clears FileProvider's
 * cached roots and picks the photo option. It then acts as the camera: it writes a generated JPEG
 * where MyInfoActivity expects the capture and returns RESULT_OK, after which the crop activity
 * opens. The tests compare UserInfoDataStore.avatarUrl before and after.
 */
package com.cytavel.android.odin.business.mypage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import com.cytavel.android.odin.R
import com.cytavel.android.odin.activity.MyInfoActivity
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The avatar: a photo taken from My info, cropped and uploaded to the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class AvatarTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoIsCroppedAndUploaded() {
        val crop = takePhoto()
        crop.findViewById<android.view.View>(R.id.text_confirm)!!.performClick()
        AccountFlow.awaitToast("上传成功")
        // The stored avatar URL must point at an uploaded avatar file on the local backend.
        assertTrue(UserInfoDataStore.avatarUrl.contains("/odin-user/files/avatar-"))
        assertTrue(crop.isFinishing)
    }

    @Test
    fun cancelledCropUploadsNothing() {
        val before = UserInfoDataStore.avatarUrl
        val crop = takePhoto()
        crop.findViewById<android.view.View>(R.id.text_cancel)!!.performClick()
        assertTrue(crop.isFinishing)
        Thread.sleep(200)
        AccountFlow.idle()
        // Sleep then idle give any upload time to finish, so an unchanged URL means nothing was
        // sent.
        assertEquals(before, UserInfoDataStore.avatarUrl)
    }

    /** From /myInfo: the avatar row, "take a photo", the camera (this test) writes its picture, then the crop screen. */
    private fun takePhoto(): Activity {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        AccountFlow.signInByCode()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Run before My info builds its capture URI, so the provider resolves roots against this
        // test's files directory.
        forgetFileProviderRoots()
        val myInfo = AccountFlow.open(AccountFlow.startRouter("/myInfo"))
        compose.onNodeWithText("头像").performClick()
        compose.onNodeWithText("拍照").performClick()
        AccountFlow.idle()
        // Drains the started-for-result intents until the camera one; first throws if none was
        // started.
        val capture = generateSequence { shadowOf(myInfo).nextStartedActivityForResult }
            .first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val photo = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        // Each pixel gets a color from x, y and x xor y, masked to 24 bits, e.g. x=1, y=2 gives
        // 0x10000 + 0x200 + 3 = 0x010203.
        for (x in 0 until 640) for (y in 0 until 480) photo.setRGB(x, y, (x * 0x10000 + y * 0x100 + (x xor y)) and 0xFFFFFF)
        // The name uses MyInfoActivity.avatarCaptureTime so that it matches the capture file the
        // activity reads after the result.
        ImageIO.write(photo, "jpg", File(FileDirUtils.getCommonRootDir(), "avatar_capture_cache_${MyInfoActivity.avatarCaptureTime}"))
        // The result intent carries no data; the picture exists only in the file written above.
        shadowOf(myInfo).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        val crop = AccountFlow.awaitStarted("$ACTIVITIES.MyInfoAvatarCropActivity")
        val activity = AccountFlow.open(crop)
        Thread.sleep(300)
        AccountFlow.idle()
        return activity
    }

    /**
     * FileProvider keeps its roots in a static cache, which outlives one test's application while each test
     * gets a new files directory; a new process starts without it.
     */
    private fun forgetFileProviderRoots() {
        // Reflection on FileProvider's private sCache field; clearing the map means roots are read
        // again for the current application.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun closeScreens() = AccountFlow.closeAll()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
