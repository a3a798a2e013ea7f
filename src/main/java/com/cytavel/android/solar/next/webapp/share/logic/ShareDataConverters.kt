/*
 * Shared helpers for the converters: one finds an image file for a WebAppShareInfo, and the others
 * append from and stamp query parameters to a URL.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import androidx.annotation.WorkerThread

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.BaseUrlUtils
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.bramenia.android.vgo.exception.DataIllegalException
import com.zensazo.android.common.util.Base64Utils
import com.zensazo.android.common.util.StringUtils

import java.io.File

/**
 * Blocking work, so call it off the main thread. It throws DataIllegalException when both imageUrl
 * and imageFileAbsolutePath are null or blank.
 */
@WorkerThread
internal fun getImageFileFrom(info: WebAppShareInfo): File = with(info) {
    imageUrl.let {
        if (it.isNullOrBlank()) {
            imageFileAbsolutePath.let { file ->
                if (file.isNullOrBlank()) {
                    throw DataIllegalException("WebAppShareInfo is not illegal: ${writeJson()}")
                }
            }
        }
    }

    (imageFileAbsolutePath?.takeIf { it.isNotBlank() }?.let {
        File(imageFileAbsolutePath!!)
    } ?: CoreDelegateHelper.run {
        // Otherwise the bitmap is fetched into bitmapCache first, and the file for that URL is
        // taken from the cache.
        bitmapCache.getBitmapFromRemoteUrl(imageUrl)
        // Writes the cached file's path back into info, so a later call on the same info takes the
        // local-path branch.
        bitmapCache.urlToFile(imageUrl).apply { imageFileAbsolutePath = absolutePath }
    })
}

internal fun handleUrl(url: String, from: String): String {
    return BaseUrlUtils.addSuffixToUrl(url, "from", from)
}

/**
 * Stamp is the user id, or "id_phone" if the phone is not blank, then Base64-encoded; for example
 * id 42 with a blank phone encodes "42".
 */
internal fun processWeiBoUrl(originUrl: String): String {
    val helper = CoreDelegateHelper
    val stamp = helper.userManager.getYTKUserId().toString().let {
        val phone = helper.userManager.getPhone()
        if (StringUtils.isNotBlank(phone)) {
            "${it}_$phone"
        } else {
            it
        }
    }.run {
        Base64Utils.encodeToString(toByteArray(), 0)
    }
    // Adds from=weibo first, then stamp, onto the original URL.
    return handleUrl(originUrl, "weibo").run { BaseUrlUtils.addSuffixToUrl(this, "stamp", stamp) }
}
