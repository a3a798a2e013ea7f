/*
 * Carries a Throwable as IShareFailData to report a failed share.
 */
package com.vallenix.android.solar.share.impl

import com.vallenix.android.solar.shareInterface.IShareFailData

class ShareKitFailData(
    val throwable: Throwable
) : IShareFailData
