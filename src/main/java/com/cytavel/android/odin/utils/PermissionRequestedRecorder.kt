package com.cytavel.android.odin.utils

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper

/**
 * 记录已申请权限
 */
class PermissionRequestedRecorder : IPermissionInterceptor {
    override fun intercept(chain: PermissionHelper.Chain) {
        val old = chain.request
        val nextA = old.onGranted
        // Both b and c are wrapped, so permissions are saved whichever one runs, before the
        // previous callback.
        old.onGranted = {
            OdinEasyPermission.saveRequestedPermission(*old.permissions)
            nextA?.invoke()
        }
        val nextC = old.onResult
        old.onResult = {
            OdinEasyPermission.saveRequestedPermission(*old.permissions)
            nextC?.invoke(it)
        }
        chain.proceed()
    }
}
