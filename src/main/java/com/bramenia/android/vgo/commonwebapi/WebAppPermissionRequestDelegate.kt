/*
 * Supplies a PermissionHelper for an activity and the requested permission names, and receives the
 * list of permissions that were denied.
 */
package com.bramenia.android.vgo.commonwebapi

import android.app.Activity
import com.vallenix.permission.android.leo.permission.PermissionHelper

interface WebAppPermissionRequestDelegate {
    fun getPermissionHelper(activity: Activity, permissions: Array<String>): PermissionHelper

    fun onPermissionDenied(activity: Activity, deniedPermissions: List<String>)
}
