/*
 * Turns web-app share info into a WeiBo image share of text plus an image content Uri. Unlike the
 * other converters, isDataValid ignores shareType and accepts data with either non-blank text or
 * image info.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import android.net.Uri
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.weibo.WeiBoImageShareData
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.solar.next.webapp.util.getContentUriFromFile

class WebAppShareInfoToWeiBoImageShareDataConverter : IShareDataConverter<WebAppShareInfo, WeiBoImageShareData> {

    /**
     * Used by both isDataValid and convert, so the two agree on whether an image exists.
     */
    private fun hasImageInfo(data: WebAppShareInfo): Boolean {
        return !data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank()
    }

    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.text.isNullOrBlank() || hasImageInfo(data)
    }

    override fun convert(data: WebAppShareInfo): WeiBoImageShareData {
        // Without image info the Uri is Uri.EMPTY, e.g. text "hi" with both image fields blank
        // yields ("hi", Uri.EMPTY); with image info the resolved file goes through
        // getContentUriFromFile.
        val imageUri = if (hasImageInfo(data)) {
            getContentUriFromFile(getImageFileFrom(data))
        } else {
            Uri.EMPTY
        }
        return WeiBoImageShareData(data.text, imageUri!!)
    }
}
