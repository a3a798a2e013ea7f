/*
 * Share data naming a local image for QQ by absolute path.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IShareData

class QQImageShareData(
    val imageAbsolutePath: String,
) : IShareData
