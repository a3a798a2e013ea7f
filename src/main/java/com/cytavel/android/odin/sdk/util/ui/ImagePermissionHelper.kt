/*
 * Reports a READ_EXTERNAL_STORAGE denial for the given activity through easyPermission. The album
 * interceptor and PermissionResultHandler both call it.
 */
package com.cytavel.android.odin.sdk.util.ui

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.solar.next.core.CoreDelegateHelper

object ImagePermissionHelper {
  fun showStoragePermissionDenied(activity: FragmentActivity) {
    CoreDelegateHelper.easyPermission(51000002)
      .onPermissionDenied(activity, listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
  }
}
