/*
 * Intent extra keys that SystemPermissionInterceptor writes and PermissionRequestActivity reads.
 */
package com.vallenix.permission.android.leo.constant

object PermissionArgumentConst {
    /**
     * 透传动作标识符
     */
    const val TOKEN = "token"

    /**
     * 请求的权限列表
     */
    const val PERMISSIONS = "permission"

    /**
     * 权限弹层提示信息
     */
    const val HINT_TITLE = "permissionHintTitle"
    const val HINT_MESSAGE = "permissionHintMessage"
}
