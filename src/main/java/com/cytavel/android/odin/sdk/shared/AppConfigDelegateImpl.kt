/*
 * Supplies the shared core's app configuration. Names, ids, version, vendor and logo are read from
 * OdinCheckSdk.config on every access. The architecture, mode, debug, host-online and review flags
 * return fixed values.
 */
package com.cytavel.android.odin.sdk.shared

import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.solar.next.core.utils.AppConfigDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class AppConfigDelegateImpl : AppConfigDelegate {

    override val appName: String
        get() = OdinCheckSdk.config.appName

    override val dingDingAppId: String
        get() = OdinCheckSdk.config.dingDingAppId

    override val hostAppVersion: String
        get() = OdinCheckSdk.config.hostAppVersion

    override val hostProductId: Int
        get() = OdinCheckSdk.config.hostProductId

    override val logoResId: Int
        get() = OdinCheckSdk.config.logoResId

    override val qqShareAppId: String
        get() = OdinCheckSdk.config.qqShareAppId

    override val vendor: String
        get() = OdinCheckSdk.config.vendor

    override val weChatAppId: String
        get() = OdinCheckSdk.config.weChatAppId

    /**
     * Reports 64-bit whatever the device is; isDeviceArch64 below does the same.
     */
    override val isApkArch64: Boolean
        get() {
        return true
    }

    /**
     * Basic mode is always reported as off.
     */
    override val isBasicMode: Boolean
        get() {
        return false
    }

    override val isDebug: Boolean
        get() {
        // the config flag is read, but the reported value is fixed
        OdinCheckSdk.config.isDebug()
        return true
    }

    override val isDeviceArch64: Boolean
        get() {
        return true
    }

    /**
     * isNotHostOnline and isReviewVersion both return false whatever the config reports. The
     * config calls run, but their results are not used.
     */
    override val isNotHostOnline: Boolean
        get() {
        OdinCheckSdk.config.isHostOnline()
        return false
    }

    override val isReviewVersion: Boolean
        get() {
        OdinCheckSdk.config.isReviewVersion()
        return false
    }
}
