/*
 * Builds Weibo image share data from web app share info, pairing the text with a content Uri of
 * the image file, or Uri.EMPTY when neither image url nor file path is given. Data is valid with
 * text, an image, or both.
 */
package com.cytavel.android.odin.webapp.share.logic

import android.net.Uri

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.weibo.WeiBoImageShareData
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.odin.webapp.util.getContentUriFromFile

class WebAppShareInfoToWeiBoImageShareDataConverter : IShareDataConverter<WebAppShareInfo, WeiBoImageShareData> {
    private fun hasImageInfo(data: WebAppShareInfo) =
        !data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank()

    override fun convert(data: WebAppShareInfo) =
        WeiBoImageShareData(
            data.text,
            if (hasImageInfo(data)) getContentUriFromFile(data.getImageFileFrom())!! else Uri.EMPTY
        )

    override fun isDataValid(data: WebAppShareInfo) = !data.text.isNullOrBlank() || hasImageInfo(data)
}
