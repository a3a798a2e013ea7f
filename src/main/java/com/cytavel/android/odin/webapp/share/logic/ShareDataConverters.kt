/*
 * Prepares share data by resolving a WebAppShareInfo image to a local file, downloading it if
 * needed, and by adding tracking query parameters to share URLs.
 */
package com.cytavel.android.odin.webapp.share.logic

import androidx.annotation.WorkerThread

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.BaseUrlUtils
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.bramenia.android.vgo.exception.DataIllegalException
import com.zensazo.android.common.util.Base64Utils
import com.zensazo.android.common.util.StringUtils

import java.io.File

/**
 * Blocks while downloading the image, so call it only off the main thread.
 */
@WorkerThread
internal fun WebAppShareInfo.getImageFileFrom(): File {
    // Needs either a local path or a remote URL. With neither, it throws and puts the object's
    // JSON in the message.
    if (imageUrl.isNullOrBlank() && imageFileAbsolutePath.isNullOrBlank()) {
        throw DataIllegalException("WebAppShareInfo is not illegal: ${writeJson()}")
    }
    // A non-blank local path always wins; imageUrl is then ignored, and the file's existence is
    // not checked.
    val shareFile = if (!imageFileAbsolutePath.isNullOrBlank()) {
        File(imageFileAbsolutePath)
    } else {
        // Download the image into the cache first, then use the cached file
        CoreDelegateHelper.bitmapCache.getBitmapFromRemoteUrl(imageUrl)
        CoreDelegateHelper.bitmapCache.urlToFile(imageUrl).also {
            // Stores the cached path on the object, so a later call takes the local-path branch
            // and skips the download.
            imageFileAbsolutePath = it.absolutePath
        }
    }
    return shareFile
}

internal fun handleUrl(url: String, from: String): String {
    return BaseUrlUtils.addSuffixToUrl(url, "from", from)
}

internal fun processWeiBoUrl(originUrl: String): String {
    val user = CoreDelegateHelper.userManager
    val userId = user.YTKUserId.toString()
    val phone = user.getPhone()
    // Example: user id 42 with phone 13800000000 gives stamp "42_13800000000"; with an empty
    // phone, the stamp is just "42".
    val stamp = if (StringUtils.isNotEmpty(phone)) "${userId}_$phone" else userId
    val encodedStamp = Base64Utils.encodeToString(stamp.toByteArray(Charsets.UTF_8), 0)
    // Adds from=weibo first, then appends the Base64 stamp to that result.
    return BaseUrlUtils.addSuffixToUrl(handleUrl(originUrl, "weibo"), "stamp", encodedStamp)
}
