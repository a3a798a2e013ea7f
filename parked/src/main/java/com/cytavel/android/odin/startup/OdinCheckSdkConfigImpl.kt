package com.cytavel.android.odin.startup

import com.cytavel.android.odin.sdk.OdinCheckSdkConfig
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Every value is read from CoreDelegateHelper or OdinDelegateHelper on each access, so it reflects
 * the current login and app config rather than a snapshot taken when this object was created.
 */
internal class OdinCheckSdkConfigImpl : OdinCheckSdkConfig {

    override fun isDebug() {}
    override fun isReviewVersion() {}
    override fun isHostOnline() {}
    override val productId2: Int
        get() = CoreDelegateHelper.userManager.role
    override val weChatAppId: String
        get() = CoreDelegateHelper.appConfig.weChatAppId
    override val qqAppId: String
        get() = CoreDelegateHelper.appConfig.getQQShareAppId()
    override val dingDingAppId: String
        get() = CoreDelegateHelper.appConfig.dingDingAppId
    override val nickName: String
        get() = CoreDelegateHelper.userManager.nickName
    override val avatarUrl: String
        get() = CoreDelegateHelper.userManager.avatarUrl
    override val phone: String
        get() = CoreDelegateHelper.userManager.phone
    override val deviceId: String
        get() = CoreDelegateHelper.userManager.deviceId
    override fun getYTKUserId(): Long {
        return CoreDelegateHelper.userManager.getYTKUserId()
    }
    override val gradeId: Int
        get() = CoreDelegateHelper.userManager.gradeId
    override val logoResId: Int
        get() = CoreDelegateHelper.appConfig.logoResId
    override val appName: String
        get() = CoreDelegateHelper.appConfig.appName
    override val vendor: String
        get() = CoreDelegateHelper.appConfig.vendor
    override fun hasUserAgreement(): Boolean {
        return CoreDelegateHelper.userManager.hasUserAgreement()
    }
    /**
     * The host product id and version come from OdinDelegateHelper's product config, not from
     * CoreDelegateHelper.appConfig like the other app fields.
     */
    override val hostProductId: Int
        get() = OdinDelegateHelper.getProductConfig().productId
    override val hostAppVersion: String
        get() = OdinDelegateHelper.getProductConfig().versionName
}
