/*
 * Bridges album picking, camera and storage permissions, and image preview onto the picture
 * selector and the easyPermission helper. Both permission methods call onRequestSuccess at once
 * when access is already granted; otherwise they build a permission helper whose never-remind
 * interceptor and result handler both receive onDeny. The album path adds one more step: if a
 * storage permission was denied recently, it shows a denial notice instead of asking again.
 * Selection runs either as an activity launch, whose result Intent is later read with
 * obtainSelectorList, or with a callback listener.
 */
package com.cytavel.android.odin.sdk.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.odin.check.glide.GlideEngine
import com.cytavel.android.odin.check.polish.albumPermissions
import com.cytavel.android.odin.sdk.util.ui.AlbumHelper
import com.cytavel.android.odin.sdk.util.ui.ToAlbumResultListener
import com.cytavel.android.odin.sdk.util.ui.PreviewEventListener
import com.cytavel.android.odin.sdk.util.ui.AlbumNeverRemindInterceptor
import com.cytavel.android.odin.sdk.util.ui.CameraNeverRemindInterceptor
import com.cytavel.android.odin.sdk.util.ui.ImagePermissionHelper
import com.cytavel.android.odin.sdk.util.ui.PermissionResultHandler
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.ui.AlbumDelegate
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class AlbumDelegateImpl : AlbumDelegate, OdinProductImpl {

    override fun obtainSelectorList(intent: Intent): List<Uri> = AlbumHelper.getResultUris(intent)

    override fun requestAlbumPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit) {
        // Either READ_EXTERNAL_STORAGE or READ_MEDIA_IMAGES counts as access, so the request path
        // runs only when both are missing.
        if (!CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            !CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)
        ) {
            // A recent denial of either permission skips the system prompt, and neither
            // onRequestSuccess nor onDeny is called in this branch; only the denial notice is
            // shown.
            if (PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                ImagePermissionHelper.showStoragePermissionDenied(activity)
            } else {
                // The success lambda wraps onRequestSuccess, while onDeny reaches both the
                // interceptor and PermissionResultHandler; the handler gets 1 here where the
                // camera request passes 0.
                CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
                    activity,
                    albumPermissions,
                    null,
                    AlbumNeverRemindInterceptor(activity, onDeny)
                ).requestPermissions(
                    { onRequestSuccess() },
                    PermissionResultHandler(activity, onDeny, 1)
                )
            }
        } else {
            onRequestSuccess()
        }
    }

    /**
     * Unlike the album request, there is no recent-denial check here, so a missing CAMERA
     * permission is always requested again.
     */
    override fun requestCameraPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit) {
        val cameraInterceptor = CameraNeverRemindInterceptor(activity, onDeny)
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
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

    /**
     * Results arrive in the caller's activity result under requestCode; obtainSelectorList turns
     * that Intent into a list of URIs.
     */
    override fun toAlbum(context: Context, maxSelectNum: Int, requestCode: Int) {
        AlbumHelper.toAlbum(context, maxSelectNum, requestCode)
    }

    override fun toPreview(context: Context, previewUrl: String) {
        // The mime type is taken from the URL itself, since no other media metadata is available
        // for a bare URL.
        val mimeType = MediaUtils.getMimeTypeFromMediaUrl(previewUrl)
        val localMedia = LocalMedia().apply {
            path = previewUrl
            this.mimeType = mimeType
        }
        val previewList = arrayListOf(localMedia)
        // Launch the external preview screen with the single image at position 0, without the
        // delete button; rapid repeated taps are ignored by the selector.
        PictureSelector.create(context as Activity)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(AlbumHelper.buildPictureSelectorStyle(context))
            .setLanguage(0)
            .isPreviewFullScreenMode(false)
            .setExternalPreviewEventListener(PreviewEventListener())
            .startActivityPreview(0, false, previewList)
    }

    /**
     * Results are delivered through the callback instead of an activity result.
     */
    override fun toAlbum(context: Context, maxSelectNum: Int, onCancel: (() -> Unit)?, onSuccess: (List<Uri>) -> Unit) {
        // ToAlbumResultListener adapts the selector's result to onSuccess with the picked URIs, or
        // to onCancel, which may be null.
        val model = AlbumHelper.getPictureSelectionModel(context, maxSelectNum)
        model.forResult(ToAlbumResultListener(onSuccess, onCancel))
    }
}
