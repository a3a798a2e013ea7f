/*
 * Maps file URIs to FileProvider content URIs under the "<packageName>.odin.webapp.provider"
 * authority. It also rewrites search or calc hosts to their -test counterparts when virtual online
 * is enabled and the SOLAR product host is online.
 */
package com.cytavel.android.solar.next.webapp.util

import android.net.Uri
import androidx.core.content.FileProvider
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.WebAppDataStore
import java.io.File
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

// 主要是将file转换为content
fun convertFileUriToContentUri(uri: Uri): Uri {
    // Any other scheme, such as content or https, is returned unchanged.
    return if (uri.scheme == "file") getContentUriFromFile(File(uri.path)) else uri
}

/**
 * FileProvider throws IllegalArgumentException when the file lies outside the paths configured for
 * this authority.
 */
fun getContentUriFromFile(file: File): Uri =
    FileProvider.getUriForFile(
        CoreDelegateHelper.application.instance,
        "${CoreDelegateHelper.application.instance.packageName}.odin.webapp.provider",
        file
    )

// 开启虚拟线上且为线上环境时走测试服务器，否则地址不变
fun replaceWebViewVirtualOnlineUrl(url: String): String {
    return if (WebAppDataStore.isVirtualOnlineEnable && CoreDelegateHelper.urlUtils(SOLAR_PRODUCT_ID).isHostOnline()) {
        // String.replace swaps every occurrence, so the host text inside query parameters changes
        // too.
        url.replace("search.tutor.example", "search-test.tutor.example")
    } else {
        url
    }
}

/**
 * Applies the same condition as replaceWebViewVirtualOnlineUrl, but only to the calc host.
 */
fun replaceLeoWebViewVirtualOnlineUrl(url: String): String {
    return if (WebAppDataStore.isVirtualOnlineEnable && CoreDelegateHelper.urlUtils(SOLAR_PRODUCT_ID).isHostOnline()) {
        url.replace("calc.tutor.example", "calc-test.tutor.example")
    } else {
        url
    }
}

// 开启虚拟线上且为线上环境时走测试服务器，否则地址不变
fun replaceWebViewVirtualOnlineUrl(uri: Uri): Uri {
    return if (WebAppDataStore.isVirtualOnlineEnable && CoreDelegateHelper.urlUtils(SOLAR_PRODUCT_ID).isHostOnline()) {
        Uri.parse(uri.toString().replace("search.tutor.example", "search-test.tutor.example"))
    } else {
        uri
    }
}
