/*
 * Coordinates choosing images and uploading them. takePicture and pickPicture first ask for the
 * needed permission, then start the camera or the picker through chooseImageDelegate. The host
 * must forward its activity results to processActivityResult, which lets the delegate parse them
 * and uploads any Uris that come back. onRequestPermissionsResult is a second route for permission
 * results, keyed by two request codes derived from this object's hash; it uses the selection limit
 * stored by showChoosePhotoDialog.
 */
package com.cytavel.android.odin.utils.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.app.ActivityCompat

import com.cytavel.android.odin.R
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.OdinEasyPermission

import java.io.ByteArrayInputStream
import java.io.Serializable

class ImagePicker(
    var chooseImageDelegate: ChooseImageDelegate,
    val uploadImageDelegate: IUploadImageDelegate? = null
) :
    Serializable {

    /**
     * Masking keeps the code in 0..65535 even for a negative hash; a hash of 0x12345678 gives
     * 0x5678.
     */
    private val cameraPermissionRequestCode = hashCode() and 0xffff

    /**
     * Always differs from the camera code, because the two are one apart modulo 65536; a hash of
     * 0x1234FFFF gives camera 0xFFFF and storage 0x0000.
     */
    private val sdPermissionRequestCode = (hashCode() + 1) and 0xffff

    /**
     * Limit passed to doPickPicture when a storage grant arrives through
     * onRequestPermissionsResult.
     */
    private var mMaxSelectCount = 1

    /**
     * Calls compress and then uploadImage for each Uri in order; if compress returns null,
     * uploadImage still runs, with a null stream. Does nothing for a null or empty list, or when
     * there is no upload delegate.
     */
    private fun processWithUploadDelegate(activity: Activity, uris: List<Uri>?) {
        if (!uris.isNullOrEmpty() && uploadImageDelegate != null) {
            uris.forEach {
                val bytes = uploadImageDelegate.compress(it)
                val inputStream = bytes?.let { bytes -> ByteArrayInputStream(bytes) }
                uploadImageDelegate.uploadImage(activity, inputStream)
            }
        }
    }

    /**
     * On a grant it starts the camera or the picker, and any other request code is ignored. On a
     * denial it shows the settings toast only when Android would no longer show a rationale, that
     * is, when the user must turn the permission on in system settings.
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty grantResults array, as after an interrupted request, counts as not granted.
        val hasGranted: Boolean = grantResults.isNotEmpty() &&
            !grantResults.any { it != PackageManager.PERMISSION_GRANTED }
        if (hasGranted) {
            when (requestCode) {
                cameraPermissionRequestCode -> chooseImageDelegate.doTakePhoto(activity)
                sdPermissionRequestCode -> chooseImageDelegate.doPickPicture(
                    activity,
                    mMaxSelectCount
                )
            }
        } else {
            val appName = activity.resources.getString(R.string.app_name)
            when (requestCode) {
                cameraPermissionRequestCode -> {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        CoreDelegateHelper.getUIUtils()
                            .toast("相机权限未开启，请到系统设置页中允许${appName}使用相机")
                    }
                }
                sdPermissionRequestCode -> {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        CoreDelegateHelper.getUIUtils()
                            .toast("存储权限被禁用啦，请到设置中允许${appName}使用存储")
                    }
                }
            }
        }
    }

    /**
     * Returns the delegate's list unchanged after uploading it; this is null for in-between steps
     * such as handing off to the crop screen.
     */
    fun processActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): List<Uri>? {
        val uris: List<Uri>? =
            chooseImageDelegate.processActivityResult(
                activity,
                requestCode,
                resultCode,
                data
            )
        processWithUploadDelegate(activity = activity, uris)

        return uris
    }

    /**
     * Only records the limit for a later storage grant; this method starts nothing itself.
     */
    fun showChoosePhotoDialog(activity: Activity, maxSelectCount: Int = 1) {
        mMaxSelectCount = maxSelectCount
    }

    /**
     * Asks for READ_MEDIA_IMAGES on API 33 (TIRAMISU) and later, and READ_EXTERNAL_STORAGE before
     * that. maxSelectCount goes straight to the delegate and is not stored.
     */
    fun pickPicture(activity: Activity, maxSelectCount: Int) {
        OdinEasyPermission.createPermissionHelper(
            activity,
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ).requestPermissions(
            onGranted = {
                chooseImageDelegate.doPickPicture(activity, maxSelectCount = maxSelectCount)
            },
            onResult = {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    CoreDelegateHelper.getUIUtils()
                        .toast("存储权限被禁用啦，请到设置中允许${activity.resources.getString(R.string.app_name)}使用存储")
                }
            }
        )
    }

    /**
     * Same flow for CAMERA, starting doTakePhoto on a grant.
     */
    fun takePicture(activity: Activity) {
        OdinEasyPermission.createPermissionHelper(
            activity = activity,
            arrayOf(Manifest.permission.CAMERA)
        ).requestPermissions(
            onGranted = {
                chooseImageDelegate.doTakePhoto(activity)
            },
            onResult = {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    CoreDelegateHelper.getUIUtils().toast(
                        "相机权限未开启，请到系统设置页中允许${activity.resources.getString(R.string.app_name)}使用相机"
                    )
                }
            }
        )
    }

}
