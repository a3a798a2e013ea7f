/*
 * Lets the host supply a PermissionHelper, possibly null, for requested permissions, and react
 * when some permissions are denied.
 */
package com.bramenia.android.vgo.basewebapi

import android.app.Activity

import com.vallenix.permission.android.leo.permission.PermissionHelper

interface WebAppPermissionRequestDelegate {

    fun getPermissionHelper(activity: Activity, permissions: Array<String>): PermissionHelper?

    fun onPermissionDenied(activity: Activity, deniedPermissions: List<String>)
}
