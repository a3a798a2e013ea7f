/*
 * Runs the camera permission flow for an activity through the easyPermission helper. It reports
 * whether the permission is already held, limits how often the request is repeated, and on a
 * request sends the grant or denial to the caller's callbacks. Denials, including the never-remind
 * case, go through onPermissionDenied, which stores a timestamp and passes the denial text on. A
 * separate method opens the app's details page in system settings.
 */
package com.cytavel.android.odin.check.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent

object CameraPermissionHelper {

    private fun couldRequestCamera(): Boolean {
        // True only when more than 172,800,000 ms (two days) have passed since the last recorded
        // camera request; a request made one day ago gives 86,400,000, so the result is false.
        return System.currentTimeMillis() - CoreDelegateHelper.easyPermission(
            51000002
        ).lastRequestPermissionTime(Manifest.permission.CAMERA) > 2 * 24 * 60 * 60 * 1000
    }

    private fun onPermissionDenied(activity: Activity, permissionDeniedText: String) {
        PermissionDataStore.updateDeniedPermissionTimestamp(Manifest.permission.CAMERA)
        CoreDelegateHelper.easyPermission(51000002).onPermissionDenied(
            activity,
            listOf(Manifest.permission.CAMERA),
            permissionDeniedText
        )
    }

    fun doCameraPermissionCheck(
        activity: Activity,
        permissionDeniedText: String,
        onHasPermission: () -> Unit,
        onHasNoPermission: () -> Unit,
        onPermissionAllowed: () -> Unit
    ) {
        // A finishing or destroyed activity gets no callback at all.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val permissionArray = arrayOf(Manifest.permission.CAMERA)
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.CAMERA)) {
            onHasPermission()
        } else {
            // onHasNoPermission fires before any request is made, so it runs even when the time
            // check below skips the request.
            onHasNoPermission()
            // 两天内 用户拒绝后再次进入不重复申请
            if (!couldRequestCamera()) {
                return
            }
            val neverRemindInterceptor = object : NeverRemindEvent {
                override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                    onPermissionDenied(activity, permissionDeniedText)
                }
            }
            CoreDelegateHelper.easyPermission(51000002)
                .createPermissionHelper(activity, permissionArray, null, neverRemindInterceptor)
                .requestPermissions({
                    // The grant callback is dropped if the activity finished or was destroyed
                    // while the permission dialog was showing.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        onPermissionAllowed()
                    }
                }, {
                    onPermissionDenied(activity, permissionDeniedText)
                })
        }
    }

    /**
     * 跳转系统权限设置
     */
    fun toSystemSetting(activity: FragmentActivity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:" + activity.packageName)
        }
        activity.startActivity(intent)
    }
}
