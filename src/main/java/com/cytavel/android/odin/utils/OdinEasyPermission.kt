/*
 * Builds permission helpers with a fixed interceptor lineup and supplies the texts and
 * request-history checks those interceptors use. createPermissionHelper removes duplicate
 * permissions, then chains the never-remind interceptor, a rationale dialog, a recorder and the
 * system request. saveRequestedPermission and hadRequestPermission keep a persisted list of
 * permissions asked for before. The rationale checks read that list to tell "never asked" apart
 * from "blocked". Dialog choices are posted as events on two LiveEventBus channels keyed by the
 * constants below.
 */
package com.cytavel.android.odin.utils

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.core.app.ActivityCompat

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.vallenix.permission.android.leo.permission.SystemPermissionInterceptor
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.datastore.PermissionDataStore

import kotlin.jvm.JvmStatic

/**
 * Channel keys: subscribers must use the same string and event type to receive these posts.
 */
const val PERMISSION_DIALOG_CLICK_EVENT = "permission_dialog_click_event"
const val PERMISSION_DISABLED_CLICK_EVENT = "permission_disabled_click_event"

/**
 * Posts the receiver permission string and the user's allow choice on the dialog-click channel;
 * being internal, it can only be called from within this module.
 */
internal fun String.onClickPermissionsFunction(isAllowed: Boolean) {
    val permission = this
    LiveEventBus.get<PermissionDialogClickEvent>(PERMISSION_DIALOG_CLICK_EVENT).post(PermissionDialogClickEvent(permission, isAllowed))
}

/**
 * Both showDialog buttons call this, with go2Setting true only when the user chose to open
 * settings.
 */
fun onPermissionDisabled(permission: String, go2Setting: Boolean) {
    LiveEventBus.get<PermissionDisabledClickEvent>(PERMISSION_DISABLED_CLICK_EVENT).post(PermissionDisabledClickEvent(permission, go2Setting))
}

/**
 * 权限请求公共工具类
 */
object OdinEasyPermission {

    const val RATIONALE_LOCATION_SCHOOL = "选择学校需获取设备定位信息"
    const val RATIONALE_CAMERA_AVATAR = "编辑头像需使用相机权限"
    const val RATIONALE_CAMERA_PRINTER = "连接打印机需使用相机权限"
    const val RATIONALE_CAMERA_QUERY = "拍照搜题需使用相机权限"
    const val RATIONALE_READ_EXTERNAL_STORAGE_AVATAR = "编辑头像需使用相册读取权限"
    const val RATIONALE_READ_EXTERNAL_STORAGE_QUERY = "上传搜题照片需使用相册读取权限"
    const val RATIONALE_LOCATION_PRINTER = "连接打印机需获取设备定位信息"

    @JvmStatic
    fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String? = null
    ): PermissionHelper {
        // Uses a fresh NeverRemindInterceptor; callers needing different onNeverRemind behaviour
        // pass their own subclass to the overload below.
        return createPermissionHelper(
            activity,
            permissions,
            rationale,
            NeverRemindInterceptor(activity)
        )
    }

    @JvmStatic
    fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String? = null,
        neverRemindInterceptor: NeverRemindInterceptor
    ): PermissionHelper {
        val builder = PermissionHelper.Builder()
        builder.host = activity
        // Adds only permissions not yet present and keeps first-occurrence order: ["CAMERA",
        // "CAMERA", "RECORD_AUDIO"] yields two entries.
        for (permission in permissions) {
            if (!builder.permissions.contains(permission)) {
                builder.permissions = builder.permissions + permission
            }
        }
        // The never-remind check goes in first, ahead of the rationale dialog and the recorder.
        builder.interceptors.add(neverRemindInterceptor)
        builder.interceptors.add(PermissionRationaleDialogInterceptor(activity, rationale))
        builder.interceptors.add(PermissionRequestedRecorder())
        val host = builder.host ?: throw IllegalArgumentException("please set host")
        // 系统权限请求放在拦截链末尾
        builder.interceptors.add(SystemPermissionInterceptor(host, builder.hintTitle, builder.hintMessage))
        return PermissionHelper(builder.host!!, builder.permissions, builder.interceptors)
    }

    @JvmStatic
    fun hasPermissions(context: Context, vararg perms: String): Boolean {
        return PermissionHelper.hasPermissions(context, *perms)
    }

    @JvmStatic
    fun getDenyRationaleFromPermission(perms: String): String {
        // Needs OdinApplication.instance to be set. Unlisted permissions fall back to a generic
        // text: RECORD_AUDIO gets the microphone text, but READ_MEDIA_IMAGES gets the generic one.
        val appName = OdinApplication.instance.resources.getString(R.string.app_name)
        return when (perms) {

            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION -> {
                "位置信息权限未开启，请到系统设置页中允许${appName}使用位置信息"
            }
            Manifest.permission.CAMERA -> {
                "相机权限未开启，请到系统设置页中允许${appName}使用相机"
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                "存储权限未开启，请到系统设置页中允许${appName}使用存储"
            }
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                "相册权限未开启，请到系统设置页中允许${appName}使用相册"
            }
            Manifest.permission.RECORD_AUDIO -> {
                "麦克风权限未开启，请到系统设置页中允许${appName}使用麦克风"
            }
            else -> {
                "权限未开启，请到系统设置页中允许${appName}使用权限"
            }
        }
    }

    @JvmStatic
    fun getRationaleFromPermission(perms: String): String {
        val appName = OdinApplication.instance.resources.getString(R.string.app_name)
        return when (perms) {
            // Unlike the deny text, here READ_MEDIA_IMAGES shares the photo-album rationale with
            // READ_EXTERNAL_STORAGE.
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES-> {
                "上传照片需使用相册读取权限"
            }
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION -> {
                "${appName}需获取设备位置信息"
            }
            Manifest.permission.CAMERA -> {
                "拍照需使用相机权限"
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                "保存图片需使用存储权限"
            }
            Manifest.permission.RECORD_AUDIO -> {
                "录制音频需使用麦克风权限"
            }
            else -> {
                "${appName}需申请权限"
            }
        }
    }

    @JvmStatic
    fun getDenyTitleFromPermission(perms: String): String {
        val appName = OdinApplication.instance.resources.getString(R.string.app_name)
        return when (perms) {
            // Only CAMERA gets its own title; every other permission, location included, gets the
            // shared fallback title.
            Manifest.permission.CAMERA -> { "相机权限获取失败" }
            else -> { "小猿提示" }
        }
    }

    @JvmStatic
    fun saveRequestedPermission(vararg perms: String) {
        // Merges into the stored list and writes the whole list back, so repeated calls add no
        // duplicates and earlier entries stay first.
        val previousRequestedPermission = PermissionDataStore.getRequestedPermissions().toMutableList()
        for (permission in perms) {
            if (!previousRequestedPermission.contains(permission)) {
                previousRequestedPermission.add(permission)
            }
        }
        PermissionDataStore.setRequestedPermissions(previousRequestedPermission)
    }

    @JvmStatic
    fun hadRequestPermission(perm: String): Boolean = PermissionDataStore.getRequestedPermissions().contains(perm)
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, perm: String): Boolean {
        // ActivityCompat also returns false for a permission that was never asked for, so without
        // this record a first request would look blocked.
        return if (hadRequestPermission(perm)) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)
        } else true
    }

    /**
     * 首个权限为 WRITE_EXTERNAL_STORAGE / READ_EXTERNAL_STORAGE 时，
     * 只要其中任一存储权限既未授予、也不应展示说明，即返回 false
     */
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg perms: String): Boolean {
        if (perms.getOrNull(0)?.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true ||
            perms.getOrNull(0)?.equals(Manifest.permission.READ_EXTERNAL_STORAGE) == true
        ) {
            // Example: the first permission is WRITE_EXTERNAL_STORAGE, and READ_EXTERNAL_STORAGE
            // is denied, recorded, and has no rationale to show; the result is false even if WRITE
            // itself is still askable.
            if ((!hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) ||
                (!hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                !shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
            ) {
                return false
            }
        }
        // True as soon as one permission is askable; an empty vararg gives false.
        return perms.any { permission ->
            shouldShowRequestPermissionRationale(activity, permission)
        }
    }
}
