/*
 * Handles the never-remind outcome of an album permission request. It records the denied
 * permission's time in PermissionDataStore, shows the storage denial through
 * ImagePermissionHelper, then runs onComplete.
 */
package com.cytavel.android.odin.sdk.util.ui

import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent

class AlbumNeverRemindInterceptor(
  private val activity: FragmentActivity,
  private val onComplete: () -> Unit,
) : NeverRemindEvent {

  override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
    // single() throws unless the request holds exactly one permission.
    PermissionDataStore.updateDeniedPermissionTimestamp(
      permissionRequest.permissions.single()
    )
    ImagePermissionHelper.showStoragePermissionDenied(activity)
    onComplete()
  }
}
