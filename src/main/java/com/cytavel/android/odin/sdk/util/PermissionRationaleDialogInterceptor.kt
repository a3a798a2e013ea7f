/*
 * Shows a non-cancelable confirmation dialog before a permission request continues, with a message
 * chosen from the first requested permission. Confirming lets the chain proceed and then posts an
 * allowed event on the "permission_dialog_click_event" bus. Cancelling does not proceed: it
 * reports each requested permission's current grant state to the request's callback and then posts
 * a denied event.
 */
package com.cytavel.android.odin.sdk.util

import android.Manifest
import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent

/**
 * 申请权限的拦截器
 */
class PermissionRationaleDialogInterceptor : IPermissionInterceptor {

    override fun intercept(chain: PermissionHelper.Chain) {
        val builder = AlertDialogDelegate.Builder()
        val request = chain.request
        // Assumes the request holds at least one permission; an empty array throws here. Only this
        // first entry picks the message, so a request for CAMERA plus RECORD_AUDIO shows the
        // camera text.
        val permission = request.permissions[0]
        val appName = CoreDelegateHelper.application.instance.resources.getString(R.string.app_name)
        val rationale = when (permission) {
            Manifest.permission.CAMERA -> "拍照需使用相机权限"
            Manifest.permission.RECORD_AUDIO -> "录制音频需使用麦克风权限"
            // Both location permissions share one message, prefixed with the app name read from
            // resources.
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION ->
                "$appName${"需获取设备位置信息"}"

            Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                "保存图片需使用存储权限"
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES ->
                "上传照片需使用相册读取权限"
            else -> "$appName${"需申请权限"}"
        }

        builder
            .mainTitle(rationale)
            .confirmString("确定").cancelString("取消")
            .needShowRetainImage(true)
            .onConfirmation {
                // The chain proceeds before the event is posted. The event names only the first
                // permission, even for multi-permission requests.
                chain.proceed()
                LiveEventBus.get<PermissionDialogClickEvent>(
                    "permission_dialog_click_event",
                ).post(PermissionDialogClickEvent(request.permissions[0], isAllowed = true))
            }
            .onCancel {
                val result: MutableMap<String, Boolean> = HashMap()
                // Each entry reflects the real current state, so a permission granted earlier
                // still reports true even though the user cancelled.
                request.permissions.forEach { p -> result[p] = OdinEasyPermission.hasPermissions(CoreDelegateHelper.application.instance, p) }
                // The callback may be null, in which case nothing is reported. Because the chain
                // is not proceeded, no system prompt appears.
                request.onResult?.invoke(result)
                LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event")
                    .post(PermissionDialogClickEvent(request.permissions[0], isAllowed = false))
            }
            .cancelable(false)
            .build().apply { setCancelable(false) }
            .run { CoreDelegateHelper.uiUtils.showDialog(CoreDelegateHelper.activityManager.getCurrentFragmentActivity(), this) }
    }
}
