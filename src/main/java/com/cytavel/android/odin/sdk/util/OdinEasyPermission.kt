/*
 * Builds PermissionHelper instances for a set of permissions and reports whether a permission is
 * granted or can still be asked for. buildHelper fills the hint title and message from the first
 * permission and removes duplicate permissions. It then orders the interceptors: the optional
 * NeverRemindInterceptor first, then a PermissionRequestedRecorder, then
 * SystemPermissionInterceptor. shouldAskPermission reads the stored list of requested permissions
 * from PermissionDataStore.
 */
package com.cytavel.android.odin.sdk.util

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.vallenix.permission.android.leo.permission.SystemPermissionInterceptor
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.bramenia.android.vgo.json.JsonMapper
import com.google.gson.reflect.TypeToken

object OdinEasyPermission {


    fun buildHelper(
        activity: Activity,
        permissions: Array<String>,
        needReListener: NeverRemindInterceptor?,
    ): PermissionHelper {
        val builder: PermissionHelper.Builder = PermissionHelper.Builder()
        builder.host = activity
        // Only the first permission picks the hint text; an empty array or an unlisted permission
        // gives an empty title and message.
        val dialogDesc: String = when (permissions.getOrNull(0)) {
            Manifest.permission.CAMERA -> "相机权限使用说明"
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> "存储空间权限使用说明"
            Manifest.permission.RECORD_AUDIO -> "麦克风权限使用说明"
            else -> ""
        }
        builder.hintTitle = dialogDesc
        val reason: String = when (permissions.getOrNull(0)) {
            Manifest.permission.CAMERA -> "用于拍摄图片，作文批改，反馈问题、设置或更换头像等功能。"
            Manifest.permission.RECORD_AUDIO -> "用于采集音频实现语音输入功能"
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> "用于使用作文批改、设置/更换头像，用户反馈投诉读区相册内容"
            else -> ""
        }
        builder.hintMessage = reason

        // Each permission not already in builder.permissions is appended, in order of first
        // appearance, so [CAMERA, CAMERA, RECORD_AUDIO] contributes CAMERA and RECORD_AUDIO once
        // each.
        for (permission in permissions) {
            if (!builder.permissions.contains(permission)) {
                builder.permissions = builder.permissions.plus(permission)
            }
        }
        // needReListener is added when it is not null. The recorder follows it, and
        // SystemPermissionInterceptor is appended after both without a contains check.
        if (needReListener != null && !builder.interceptors.contains(needReListener)) {
            builder.interceptors.add(needReListener)
        }

        // A new recorder is created on every call.
        val recorder = PermissionRequestedRecorder()
        if (!builder.interceptors.contains(recorder)) {
            builder.interceptors.add(recorder)
        }

        val host = builder.host ?: throw IllegalArgumentException("please set host")

        // SystemPermissionInterceptor gets the hint title and message chosen above.
        builder.interceptors.add(
            SystemPermissionInterceptor(
                host, builder.hintTitle, builder.hintMessage
            )
        )

        return PermissionHelper(host, builder.permissions, builder.interceptors)
    }


    //判断权限
    fun hasPermissions(context: Context, vararg perms: String): Boolean {
        return PermissionHelper.hasPermissions(context, *perms)
    }


    fun shouldAskPermission(activity: Activity, perm: String): Boolean {
        // The stored JSON list is parsed on every call; a null result is treated like a permission
        // that was never requested.
        val mEverRequestedPermissions = JsonMapper.jsonToList(PermissionDataStore.requestedPermissions, object : TypeToken<List<String>>() {})

        // Once a permission has been requested, it counts as askable only while the system says a
        // rationale should be shown, which is false after the user blocks further prompts.
        if (mEverRequestedPermissions?.contains(perm) == true) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)
        }
        return true
    }

}
