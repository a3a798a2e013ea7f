package com.cytavel.android.odin.sdk.util.ui

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Called with the permission result map; callbackKind alone picks the branch.
 */
class PermissionResultHandler(
  private val activity: FragmentActivity,
  private val callback: () -> Unit,
  private val callbackKind: Int
) : (Map<String, Boolean>) -> Unit {

  companion object {
    const val SINGLE_CAMERA = 0
    const val SINGLE_ALBUM = 1
  }

  // Kinds 2 and above report the denial the way the app-level image permission helper does
  override fun invoke(result: Map<String, Boolean>) {
    when (callbackKind) {
      // Kinds 0 and 1 ignore result and always report a denial before calling callback.
      SINGLE_CAMERA -> {
        CoreDelegateHelper.easyPermission(51000002)
          .onPermissionDenied(activity, listOf(Manifest.permission.CAMERA))
        callback()
      }
      SINGLE_ALBUM -> {
        // Timestamp is stored before the denial is shown.
        PermissionDataStore.updateDeniedPermissionTimestamp(Manifest.permission.READ_EXTERNAL_STORAGE)
        ImagePermissionHelper.showStoragePermissionDenied(activity)
        callback()
      }
      // Any kind other than 0, 1 or 2, negatives included, goes to the album result handler.
      // Kind 2 is the camera and the rest the storage denial of the app-level image permission
      // helper (odin.utils.ui.ImagePermissionHelper): the denial is reported, then callback runs.
      2 -> {
        CoreDelegateHelper.easyPermission(51000002)
          .onPermissionDenied(activity, listOf(Manifest.permission.CAMERA))
        callback()
      }
      else -> {
        CoreDelegateHelper.easyPermission(51000002)
          .onPermissionDenied(activity, listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        callback()
      }
    }
  }
}
