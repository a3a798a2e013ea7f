package com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * A tab of the aggregation camera: the host owns the camera and the album and hands their events
 * to the tab shown.
 */
interface IAggregationFragment : IAggregationFragmentOwner {

    fun getAggregationFragment(): Fragment

    fun needShowNewGuide(): Boolean

    fun onImageCapture(autoTake: Boolean)

    fun onSwitchAction(action: () -> Unit)

    fun onAlbumClick()

    fun onAlbumResult(uriList: List<Uri>)

    fun onBackPressed()

    fun onTakePictureClick(isTakePictureEnable: Boolean)

    fun onPreviewCaptureSuccess(bitmap: Bitmap, rotation: Int, whRatio: Float, pictureScore: Float)

    fun onTakePictureSuccess(bitmap: Bitmap, rotation: Int, whRatio: Float)
}
