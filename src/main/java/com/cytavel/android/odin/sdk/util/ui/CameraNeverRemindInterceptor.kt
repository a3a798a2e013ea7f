/*
 * Handles the never-remind outcome of a camera request by reporting a CAMERA denial through
 * easyPermission, then running onComplete. Unlike the album path, it records no denial timestamp.
 */
package com.cytavel.android.odin.sdk.util.ui

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent

class CameraNeverRemindInterceptor(
  private val activity: FragmentActivity,
  private val onComplete: () -> Unit,
) : NeverRemindEvent {

  override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
    CoreDelegateHelper.easyPermission(51000002)
      .onPermissionDenied(activity, listOf(Manifest.permission.CAMERA))
    onComplete()
  }
}
