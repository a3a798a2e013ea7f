/*
 * Service interface supplying the host and service URLs, whether the host is online, and whether a
 * given URL is a CDN one.
 */
package com.cytavel.android.solar.next.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

interface UrlUtilsDelegate : IServiceProvider {
    val host: String

    val serverHost: String

    val solarUrl: String

    val leoUrl: String

    val frogUrl: String

    fun isHostOnline(): Boolean

    fun isCdnUrl(url: String): Boolean
}
