/*
 * Declares host lookups: whether the host is online, two URL getters and a CDN check for a URL.
 */
package com.cytavel.android.odin.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 地址代码代理
 */
interface UrlUtilsDelegate : IServiceProvider {

    fun isHostOnline(): Boolean

    fun getFrogUrl(): String

    fun getHost(): String

    fun isCdnUrl(url: String) : Boolean
}
