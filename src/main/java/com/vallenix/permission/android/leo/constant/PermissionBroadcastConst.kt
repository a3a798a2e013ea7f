/*
 * Action and extra name of the local broadcast that carries a permission dialog's outcome.
 */
package com.vallenix.permission.android.leo.constant

object PermissionBroadcastConst {
    /**
     * 权限弹窗回调广播
     */
    const val ACTION_PERMISSION_RESULT = "leo.permissionrequest.permission.result"

    const val PERMISSION_GRANT_RESULTS = "permissionGrantResults"
}
