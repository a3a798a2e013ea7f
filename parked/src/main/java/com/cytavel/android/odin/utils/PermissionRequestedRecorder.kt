package com.cytavel.android.odin.utils

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper

/**
 * 记录已申请权限
 */
class PermissionRequestedRecorder : IPermissionInterceptor {
    override fun proceed(chain: PermissionHelper.Chain) {
        val old = chain.b
        val nextA = old.b
        // Both b and c are wrapped, so permissions are saved whichever one runs, before the
        // previous callback.
        old.b = {
            OdinEasyPermission.saveRequestedPermission(*old.a)
            nextA?.invoke()
        }
        val nextC = old.c
        old.c = {
            OdinEasyPermission.saveRequestedPermission(*old.a)
            nextC?.invoke(it)
        }
        chain.a()
    }
}
