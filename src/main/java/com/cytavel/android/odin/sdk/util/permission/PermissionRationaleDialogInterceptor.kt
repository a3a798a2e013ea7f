/*
 * Shows a two-button dialog before the chain continues, with a title chosen from the first
 * requested permission. Confirming calls chain.proceed and cancelling calls chain.cancel, so later
 * interceptors run only after confirmation.
 */
package com.cytavel.android.odin.sdk.util.permission

import android.Manifest
import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate

class PermissionRationaleDialogInterceptor : IPermissionInterceptor {
    override fun intercept(chain: PermissionHelper.Chain) {
        val request = chain.request
        // Needs at least one permission, because index 0 of an empty array throws. Only this first
        // permission chooses the title.
        val permission = request.permissions[0]
        val appName = CoreDelegateHelper.getApplication().instance.resources.getString(R.string.app_name)
        // Both location permissions and any unlisted permission get a title built from the app
        // name. The other listed permissions use fixed texts.
        val title =
            when (permission) {
                Manifest.permission.ACCESS_COARSE_LOCATION -> appName + "需获取设备位置信息"
                Manifest.permission.ACCESS_FINE_LOCATION -> appName + "需获取设备位置信息"
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "保存图片需使用存储权限"
                Manifest.permission.READ_EXTERNAL_STORAGE -> "上传照片需使用相册读取权限"
                Manifest.permission.READ_MEDIA_IMAGES -> "上传照片需使用相册读取权限"
                Manifest.permission.CAMERA -> "拍照需使用相机权限"
                Manifest.permission.RECORD_AUDIO -> "录制音频需使用麦克风权限"
                else -> appName + "需申请权限"
            }
        // Cancelling is turned off on the builder and again on the built dialog, so the two
        // buttons are left to close it. The dialog is shown on the current fragment activity.
        AlertDialogDelegate.Builder()
            .mainTitle(title)
            .confirmString("确定")
            .cancelString("取消")
            .needShowRetainImage(true)
            .onConfirmation {
                chain.proceed()
            }
            .onCancel {
                chain.cancel()
            }
            .cancelable(false)
            .build()
            .apply { isCancelable = false }
            .run { CoreDelegateHelper.getUIUtils().showDialog(CoreDelegateHelper.getActivityManager().getCurrentFragmentActivity(), this) }
    }
}
