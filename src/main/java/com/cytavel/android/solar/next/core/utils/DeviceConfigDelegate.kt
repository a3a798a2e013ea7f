/*
 * Service interface for device and runtime queries: tablet detection, network state and
 * description, local IP, screen width, economy-mode status, memory and storage summaries, PSS and
 * WebView version.
 */
package com.cytavel.android.solar.next.core.utils

import android.content.Context
import android.net.NetworkInfo

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Only isPad, getAppMemoryInfo and getCurrentMemoryPss take a Context, and getNetworkInfo is the
 * only method that may return null.
 */
interface DeviceConfigDelegate : IServiceProvider {

    /**
     * 判断设备是否为平板
     */
    fun isPad(context: Context): Boolean

    /**
     * 判断网络连通性
     */
    fun isNetworkAvailable(): Boolean

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(): Int

    /**
     * 获取当前网络信息
     */
    fun getNetworkInfo(): NetworkInfo?

    /**
     * 获取当前网络描述
     */
    fun getNetworkDesc(): String

    /**
     * 当前经济模式是否打开
     */
    fun hasEasyGoModeOpened(): Boolean

    /**
     * 当前网络本地 ip
     */
    fun getLocalIP(): String

    /**
     * 获取 App 内存使用信息
     */
    fun getAppMemoryInfo(context: Context): String

    /**
     * 获取 App 存储使用信息
     */
    fun getAppStorageInfo(): String

    /**
     * 获取当前进程的 pss(Proportional Set Size)
     */
    fun getCurrentMemoryPss(context: Context): Int

    fun getWebViewVersion(): String
}
