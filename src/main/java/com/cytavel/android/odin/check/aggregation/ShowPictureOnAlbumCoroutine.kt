/*
 * Loads each picked album URI as a bitmap through CameraUtils with the application instance and
 * adds the bitmaps to the fragment's view model in list order.
 */
package com.cytavel.android.odin.check.aggregation

import android.net.Uri
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.CoroutineScope

internal class ShowPictureOnAlbumCoroutine(
  private val uriList: List<Uri>,
  private val fragment: OdinCheckCameraFragment
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    uriList.forEach { uri ->
      CameraUtils.loadBitmapFromUri(
        CoreDelegateHelper.getApplication().instance,
        uri,
        1600
      )?.let {
        // Runs only when loading returned non-null, so URIs that fail are skipped silently.
        fragment.viewModel.addCameraBitmap(it)
      }
    }
  }
}
