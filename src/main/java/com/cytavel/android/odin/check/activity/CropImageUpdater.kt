/*
 * Reacts to photo-writing UI state by showing the crop view with the state's current bitmap and
 * then the hint dialog, or by hiding the crop view when there is no bitmap.
 */
package com.cytavel.android.odin.check.activity

import android.graphics.Bitmap
import android.view.View
import com.cytavel.android.odin.check.layout.LayoutHelper
import com.cytavel.android.odin.check.photo.writing.PhotoWritingUIState

/**
 * 裁切图片时机 [com.cytavel.android.odin.check.photo.writing.PhotoWritingUIState.currentBitmap] 变化时更新的处理器
 */
internal class CropImageUpdater(
    private val activity: PhotoWritingCameraActivity
) {

    suspend fun update(state: PhotoWritingUIState) {
        val bitmap: Bitmap? = state.currentBitmap
        if (bitmap != null) {
            activity.binding.cropView.visibility = View.VISIBLE
            activity.binding.cropView.setCropImage(
                bitmap,
                activity.viewModel.isLandscape,
                LayoutHelper.getLayoutResultInt()
            )
            // Snapshots isLandscape into isCropLandscape at the moment the crop image is set.
            activity.viewModel.isCropLandscape = activity.viewModel.isLandscape
            activity.showPhotoWritingHintDialog()
        } else {
            // A null bitmap hides the crop view with GONE, so it takes no layout space.
            activity.binding.cropView.visibility = View.GONE
        }
    }
}
