/*
 * Declares device and network queries: tablet check, memory and storage reports, local IP, network
 * state and description, and WebView version, all supplied by an IServiceProvider implementation.
 */
package com.cytavel.android.odin.core.utils

import android.content.Context
import android.net.NetworkInfo
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 设备配置代码代理
 */
interface DeviceConfigDelegate : IServiceProvider {

    fun isPad(context: Context): Boolean

    fun getCurrentMemoryPss(context: Context): Int

    fun getAppMemoryInfo(context: Context): String

    fun getAppStorageInfo(): String

    fun getLocalIP(): String

    /**
     * The return type is nullable, so callers must handle a missing NetworkInfo.
     */
    fun getNetworkInfo(): NetworkInfo?

    fun isNetworkAvailable(): Boolean

    fun getNetworkDesc(): String

    fun getWebViewVersion(): String
}
