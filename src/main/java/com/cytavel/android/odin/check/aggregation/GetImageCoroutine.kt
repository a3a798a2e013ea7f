/*
 * Processes one captured frame by rotating it and cropping it to the ratio that fits the rotation.
 * On the main thread it tells the common view model that an image was captured and plays a scale
 * animation toward the target view, which is shown first and hidden when the animation ends. On
 * the IO dispatcher it adds the same cropped bitmap to the fragment's view model.
 */
package com.cytavel.android.odin.check.aggregation

import android.graphics.Bitmap
import android.view.View
import com.cytavel.android.solar.next.camera.util.CameraUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GetImageCoroutine(
  private val rotation: Int,
  private val whRatio: Float,
  private val bitmap: Bitmap,
  private val fragment: OdinCheckCameraFragment
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // A quarter-turn rotation swaps width and height, so the ratio is inverted.
    val modelWHRatio = if (rotation % 180 == 0) {
      whRatio
    } else {
      1.div(whRatio)
    }
    // Rotation happens before cropping, so the crop ratio applies to the rotated frame. For
    // example, rotation 90 with whRatio 0.75 crops to about 1.33.
    val rotateBitmap = CameraUtils.rotateBitmap(bitmap, rotation.toFloat())
    val croppedBitmap = CameraUtils.cropToAspectRatio(rotateBitmap, modelWHRatio)
    scope.launch(Dispatchers.Main) {
      fragment.aggregationCommonViewModel.onImageCaptured()
      fragment.binding.scaleAnimationTargetView.visibility = View.VISIBLE
      ImageTakenAnimationHelper.startScaleTranslateAnim(
        fragment.binding.scaleAnimationOriginView,
        fragment.binding.scaleAnimationTargetView,
        croppedBitmap,
        {
          hideScaleAnimationTargetView(fragment)
        }
      )
    }
    // Runs alongside the main-thread launch, and neither one waits for the other.
    scope.launch(Dispatchers.IO) {
      fragment.viewModel.addCameraBitmap(croppedBitmap)
    }
  }

  private fun hideScaleAnimationTargetView(fragment: OdinCheckCameraFragment) {
    fragment.binding.scaleAnimationTargetView.visibility = View.GONE
  }
}
