package com.bramenia.android.vgo.commonwebapi.webapi.data

import com.bramenia.android.vgo.data.BaseData

/**
 * An uploaded image as the server describes it, plus the local file it came from. Field names
 * match ExamPicHelper.ImageMeta, so the two map onto each other through JSON.
 */
class ImageMeta : BaseData() {
    var imageId: String? = null
    var localPath: String? = null
    var width: Int = 0
    var height: Int = 0
    var size: Long = 0
    var createdTime: Long = 0
    var format: String? = null
}
