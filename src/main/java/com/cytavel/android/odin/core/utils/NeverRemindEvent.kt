/*
 * Callback that receives a PermissionHelper.PermissionRequest through onNeverRemind.
 */
package com.cytavel.android.odin.core.utils

import com.vallenix.permission.android.leo.permission.PermissionHelper

interface NeverRemindEvent {

    fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest)

}
