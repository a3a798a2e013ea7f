/*
 * Declares read-only app settings supplied by an IServiceProvider implementation: product id,
 * share app ids for QQ, WeChat and DingDing, several app names, vendor, version name, logo
 * resource and build flags for debug, review, basic mode, non-release builds and 64-bit checks on
 * both the apk and the device.
 */
package com.cytavel.android.odin.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 应用配置代码代理
 */
interface AppConfigDelegate : IServiceProvider {

    fun getProductId(): Int

    fun getQQShareAppId(): String

    fun getWeChatAppId() : String

    fun getDingDingAppId() : String

    fun getAppName(): String

    fun getAppSimpleName(): String

    fun getAppPinYinName(): String

    fun getVendor(): String

    fun getVersionName(): String

    fun isDebug() : Boolean

    // 应用logo资源id
    fun getLogoResId() : Int

    // 是否是apk 64位架构的判断
    fun isApkArch64() : Boolean

    // 是否是基础功能模式
    fun isBasicMode(): Boolean

    // 是否使用提审版本
    fun isReviewVersion(): Boolean

    // 是否是非正式版本（测试、预发布等等）
    fun isNotOnline(): Boolean

    // 是否是设备64位架构的判断
    fun isDeviceArch64() : Boolean
}
