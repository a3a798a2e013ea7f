/*
 * Preview frame picking config: id, url, md5 and a takePhotoType from the SELECT_TYPE constants.
 */
package com.cytavel.android.solar.next.camera.selector

import com.bramenia.android.vgo.data.BaseData

data class PreviewPickData(
    val id: String = "",
    val url: String = "",
    val md5: String = "",
    val takePhotoType: Int = 1
) : BaseData() {
    /**
     * count and ratio are body properties, so they are fixed values and take no part in equals,
     * hashCode or copy.
     */
    val count = 10
    val ratio = 0.6f

    companion object {
        const val SELECT_TYPE_ORIGINAL = 1
        const val SELECT_TYPE_PREVIEW_PHOTO = 2
        const val SELECT_TYPE_BLUR_FRAME_SELECTION = 3  //模糊帧
        const val SELECT_TYPE_BLUR_FRAME_WITH_PREVIEW = 4
    }
}
