package com.vallenix.android.solar.shareInterface

import com.vallenix.android.solar.share.impl.ShareKitFailData

/**
 * A failure reported by a channel's SDK or by the share kit; errorData holds the original error.
 */
class ShareFailData(val errorData: Any?) : IShareFailData {

    constructor(shareKitFailData: ShareKitFailData) : this(shareKitFailData as Any?)

    override fun toString(): String = "ShareFailData(errorData=$errorData)"
}
