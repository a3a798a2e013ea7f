/*
 * Carries QZone text share input; summary may be null and thumbUrl defaults to null.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IShareData

class QZoneTextShareData(
    val title: String,
    val summary: String?,
    val targetUrl: String,
    val thumbUrl: String? = null
) : IShareData
