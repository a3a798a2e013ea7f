package com.cytavel.android.odin.sdk.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.camera.core.impl.c_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.odin.check.glide.GlideEngine
import com.cytavel.android.odin.check.polish.albumPermissions
import com.cytavel.android.odin.sdk.util.ui.AlbumHelper
import com.cytavel.android.odin.sdk.util.ui.AlbumToAlbumCallback
import com.cytavel.android.odin.sdk.util.ui.AlbumToPreviewListener
import com.cytavel.android.odin.sdk.util.ui.AlbumPermissionNeverRemindInterceptor
import com.cytavel.android.odin.sdk.util.ui.CameraPermissionNeverRemindInterceptor
import com.cytavel.android.odin.sdk.util.ui.ImagePermissionHelper
import com.cytavel.android.odin.sdk.util.ui.PermissionResultHandler
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.ui.AlbumDelegate
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelectionPreviewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.manager.SelectedManager
import com.luck.picture.lib.utils.DoubleUtils
import com.luck.picture.lib.utils.MediaUtils
import com.bramenia.android.leo.service.api.ServiceImpl
import java.lang.ref.Reference

@ServiceImpl
class AlbumDelegateImpl : AlbumDelegate, OdinProductImpl {

    override fun obtainSelectorList(intent: Intent): List<Uri> = AlbumHelper.getResultUris(intent)

    override fun requestAlbumPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit) {
        // Access counts as granted if either READ_EXTERNAL_STORAGE or READ_MEDIA_IMAGES is held,
        // so a prompt appears only when neither is.
        if (!CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            !CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)
        ) {
            // After a recent denial of either permission, the denied notice is shown instead of
            // prompting again, and neither callback is invoked on this path.
            if (PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                ImagePermissionHelper.showStoragePermissionDenied(activity)
            } else {
                // Both the never-remind interceptor and the result handler get onDeny, so a denial
                // reaches the caller whichever path handles it.
                CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
                    activity,
                    albumPermissions,
                    null,
                    AlbumPermissionNeverRemindInterceptor(activity, onDeny)
                ).requestPermissions(
                    { onRequestSuccess() },
                    PermissionResultHandler(activity, onDeny, 1)
                )
            }
        } else {
            onRequestSuccess()
        }
    }

    override fun requestCameraPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit) {
        val cameraInterceptor = CameraPermissionNeverRemindInterceptor(activity, onDeny)
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
        // An already granted camera permission calls onRequestSuccess right away, without creating
        // a permission helper.
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.CAMERA)) {
            onRequestSuccess.invoke()
        } else {
            CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
                activity,
                cameraPermissions,
                null,
                cameraInterceptor
            )
                .requestPermissions(
                    { onRequestSuccess() },
                    PermissionResultHandler(activity, onDeny, 0)
                )
        }
    }

    override fun toAlbum(context: Context, maxSelectNum: Int, requestCode: Int) {
        AlbumHelper.toAlbum(context, maxSelectNum, requestCode)
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * Context.
     */
    override fun toPreview(context: Context, previewUrl: String) {
        val mimeType = MediaUtils.h(previewUrl)
        val localMedia = LocalMedia().apply {
            b = previewUrl
            o = mimeType
        }
        val selector = PictureSelector(context as Activity)
        val previewModel = PictureSelectionPreviewModel(selector)
        val engine = GlideEngine.createGlideEngine()
        // The engine is stored in static config shared by every selector launch, and it is only
        // replaced when a different instance is returned.
        if (PictureSelectionConfig.F0 !== engine) {
            PictureSelectionConfig.F0 = engine
        }
        // The style and the preview listener are also static, so they stay in effect for later
        // selector screens until something overwrites them.
        PictureSelectionConfig.G0 = AlbumHelper.buildPictureSelectorStyle(context)
        val config = previewModel.a
        config.B = 0
        config.J = false
        PictureSelectionConfig.J0 = AlbumToPreviewListener()
        val previewList = arrayListOf(localMedia)
        // Launch the external preview screen with the single image, ignoring rapid repeated taps
        if (!DoubleUtils.a()) {
            // The selector holds its activity through a reference, so a cleared reference ends the
            // call with an exception.
            val activity = selector.a.get() as Activity? ?: throw NullPointerException("Activity cannot be null")
            if (PictureSelectionConfig.F0 == null && config.a != 3) {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }
            if (previewList.size == 0) {
                throw NullPointerException("preview data is null")
            }
            val intent = Intent(activity, PictureSelectorSupporterActivity::class.java)
            // The shared selected list is replaced with the single previewed item, so the preview
            // screen shows only that image, at position 0.
            val selectedList = SelectedManager.b
            if (selectedList.size > 0) {
                selectedList.clear()
            }
            selectedList.addAll(previewList)
            intent.putExtra("com.luck.picture.lib.external_preview", true)
            intent.putExtra("com.luck.picture.lib.current_preview_position", 0)
            intent.putExtra("com.luck.picture.lib.external_preview_display_delete", false)
            // The preview starts from the selector's fragment when it holds one, otherwise from
            // the activity. The transition is always applied on the activity.
            val fragmentReference: Reference<*>? = selector.b
            val fragment = fragmentReference?.get() as Fragment?
            if (fragment != null) {
                fragment.startActivity(intent)
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(PictureSelectionConfig.G0.d().a, R.anim.ps_anim_fade_in)
        }
    }

    /**
     * The static listener is set before the selector starts, and results are delivered through the
     * callback instead of an activity result.
     */
    override fun toAlbum(context: Context, maxSelectNum: Int, onCancel: (() -> Unit)?, onSuccess: (List<Uri>) -> Unit) {
        val model = AlbumHelper.getPictureSelectionModel(context, maxSelectNum)
        PictureSelectionConfig.M0 = c_2(context, 11)
        model.a(AlbumToAlbumCallback(onSuccess, onCancel))
    }
}
