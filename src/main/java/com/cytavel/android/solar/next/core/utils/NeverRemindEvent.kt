/*
 * Callback invoked with a PermissionHelper.PermissionRequest on the never-remind event.
 */
package com.cytavel.android.solar.next.core.utils

import com.vallenix.permission.android.leo.permission.PermissionHelper

interface NeverRemindEvent {
    fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest)
}
