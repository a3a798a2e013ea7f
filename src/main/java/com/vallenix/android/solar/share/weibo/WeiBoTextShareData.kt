/*
 * Holds the text that WeiBoTextChannel passes to Weibo.
 */
package com.vallenix.android.solar.share.weibo

import com.vallenix.android.solar.shareInterface.IShareData

class WeiBoTextShareData(
    val text: String
) : IShareData
