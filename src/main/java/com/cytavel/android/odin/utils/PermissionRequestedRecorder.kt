package com.cytavel.android.odin.utils

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper

/**
 * 记录已申请权限
 */
class PermissionRequestedRecorder : IPermissionInterceptor {
    override fun intercept(chain: PermissionHelper.Chain) {
        val request = chain.request
        val previousOnGranted = request.onGranted
        // Both onGranted and onResult are wrapped, so permissions are saved whichever one runs, before the
        // previous callback.
        request.onGranted = {
            OdinEasyPermission.saveRequestedPermission(*request.permissions)
            previousOnGranted?.invoke()
        }
        val previousOnResult = request.onResult
        request.onResult = {
            OdinEasyPermission.saveRequestedPermission(*request.permissions)
            previousOnResult?.invoke(it)
        }
        chain.proceed()
    }
}
