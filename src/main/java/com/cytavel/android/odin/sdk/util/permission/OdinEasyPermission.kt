/*
 * Builds and answers permission requests on top of PermissionHelper. buildPermissionHelper
 * assembles an interceptor chain of the caller's interceptor, a recorder and the system request,
 * and takes the hint title and message from the first requested permission. The recorder writes
 * each requested permission to PermissionDataStore once a result arrives.
 * shouldShowRequestPermissionRationale reads that stored list, so it can return the system's
 * answer only after a request has gone through a helper built here.
 */
package com.cytavel.android.odin.sdk.util.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.vallenix.permission.android.leo.permission.SystemPermissionInterceptor
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi

object OdinEasyPermission {
    /**
     * Only permissions[0] picks the hint texts, so a mixed array such as CAMERA plus RECORD_AUDIO
     * shows only the camera explanation.
     */
    @JvmStatic
    fun buildPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        interceptor: NeverRemindInterceptor
    ): PermissionHelper {
        return PermissionHelper.Builder().apply {
            host = activity
            // An empty array, or a first permission outside the five listed, leaves both title and
            // message empty.
            hintTitle =
                when (permissions.getOrNull(0)) {
                    Manifest.permission.READ_EXTERNAL_STORAGE -> "存储空间权限使用说明"
                    Manifest.permission.READ_MEDIA_IMAGES -> "存储空间权限使用说明"
                    Manifest.permission.CAMERA -> "相机权限使用说明"
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储空间权限使用说明"
                    Manifest.permission.RECORD_AUDIO -> "麦克风权限使用说明"
                    else -> ""
                }
            hintMessage =
                when (permissions.getOrNull(0)) {
                    Manifest.permission.READ_EXTERNAL_STORAGE -> "用于使用作文批改、设置/更换头像，用户反馈投诉读取相册内容"
                    Manifest.permission.READ_MEDIA_IMAGES -> "用于使用作文批改、设置/更换头像，用户反馈投诉读取相册内容"
                    Manifest.permission.CAMERA -> "用于拍摄图片，作文批改，反馈问题、设置或更换头像等功能。"
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> "用于使用作文批改、设置/更换头像，用户反馈投诉读取相册内容"
                    Manifest.permission.RECORD_AUDIO -> "用于采集音频实现语音输入功能"
                    else -> ""
                }
            // Appends only permissions not yet in the builder's list, in array order, so [CAMERA,
            // CAMERA, RECORD_AUDIO] adds CAMERA once and then RECORD_AUDIO.
            permissions.forEach {
                if (this.permissions.contains(it).not()) {
                    this.permissions += it
                }
            }
            if (this.interceptors.contains(interceptor).not()) {
                this.interceptors.add(interceptor)
            }
            // Records the requested permissions once a result arrives.
            // shouldShowRequestPermissionRationale depends on that record to tell "never asked" from
            // "don't ask again".
            val intercept = PermissionRequestedRecorder()
            if (this.interceptors.contains(intercept).not()) {
                this.interceptors.add(intercept)
            }
        }.let { builder ->
            val host = builder.host ?: throw IllegalArgumentException("please set host")
            // 系统权限申请放在拦截链的最后
            builder.interceptors.add(SystemPermissionInterceptor(host, builder.hintTitle, builder.hintMessage))
            PermissionHelper(builder.host!!, builder.permissions, builder.interceptors)
        }
    }

    /**
     * Delegates straight to PermissionHelper and neither reads nor writes the stored request
     * record.
     */
    @JvmStatic
    fun hasPermissions(
        context: Context,
        vararg perms: String
    ): Boolean {
        return PermissionHelper.hasPermissions(context, *perms)
    }

    /**
     * 是否需要向用户展示权限申请说明；从未申请过的权限直接返回 true
     * @param activity Activity
     * @param perm String
     * @return Boolean
     */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, perm: String): Boolean {
        // When jsonToList yields null, the list is empty and every permission counts as never
        // requested.
        val permissionsRequested =
            JsonMapperByMoshi.jsonToList<String>(PermissionDataStore.requestedPermissions, String::class.java)
                ?: emptyList()
        return permissionsRequested.let {
            // Example: before any CAMERA request this returns true without asking the system.
            // After a CAMERA request denied with "don't ask again", CAMERA is in the list and the
            // system's false is returned.
            if (it.contains(perm)) {
                //当用户点击“不再提示”时， ActivityCompat.shouldShowRequestPermissionRationale 返回“false”
                //但由于一开始我们并没有获取过该权限，所以在第一次请求时返回的也是“false”，因此需要额外判断是否进行过该权限的申请
                return ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    perm
                )
            } else {
                //如果请求列表中没有该权限，则认为没请求过，返回true
                true
            }
        }
    }
}
