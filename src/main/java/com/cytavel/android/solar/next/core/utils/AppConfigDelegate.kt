/*
 * Read-only service interface for build and host configuration: share app IDs, mode and
 * architecture flags, a logo resource ID, host product ID and version, app name and vendor.
 */
package com.cytavel.android.solar.next.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

interface AppConfigDelegate : IServiceProvider {

    val dingDingAppId: String

    val qqShareAppId: String

    val weChatAppId: String

    val isBasicMode: Boolean

    val isDebug: Boolean

    val isReviewVersion: Boolean

    val isNotHostOnline: Boolean

    val isDeviceArch64: Boolean

    val isApkArch64: Boolean

    val logoResId: Int

    val hostProductId: Int

    val hostAppVersion: String

    val appName: String

    val vendor: String
}
