/*
 * Answers the SDK's configuration queries by reading the core app config, the user manager and the
 * Odin product config on every access. Nothing is cached, so a change in any source, such as a
 * different logged-in user, shows up at the next read. Identity fields come from the user manager,
 * share ids, logo, name and vendor from the app config, and host product id, version and app id
 * from the product config.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.sdk.OdinCheckSdkConfig
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class OdinCheckSdkConfigImpl : OdinCheckSdkConfig {

    override fun isDebug() {}
    override fun isReviewVersion() {}
    override fun isHostOnline() {}
    /**
     * The product id reported here is the user's role from the user manager.
     */
    override fun getProductId2(): Int = CoreDelegateHelper.userManager.getRole()
    override val weChatAppId: String
        get() = CoreDelegateHelper.appConfig.weChatAppId
    override val qqShareAppId: String
        get() = CoreDelegateHelper.appConfig.qqShareAppId
    override val dingDingAppId: String
        get() = CoreDelegateHelper.appConfig.dingDingAppId
    override val nickName: String
        get() = CoreDelegateHelper.userManager.getNickName()
    override val avatarUrl: String
        get() = CoreDelegateHelper.userManager.getAvatarUrl()
    override val phone: String
        get() = CoreDelegateHelper.userManager.getPhone()
    override val deviceId: String
        get() = CoreDelegateHelper.userManager.getDeviceId()
    override val yTKUserId: Long
        get() = CoreDelegateHelper.userManager.getYTKUserId()
    override val gradeId: Int
        get() = CoreDelegateHelper.userManager.getGradeId()
    override val logoResId: Int
        get() = CoreDelegateHelper.appConfig.logoResId
    override val appName: String
        get() = CoreDelegateHelper.appConfig.appName
    override val vendor: String
        get() = CoreDelegateHelper.appConfig.vendor
    override fun hasUserAgreement(): Boolean {
        return CoreDelegateHelper.userManager.hasUserAgreement()
    }
    override val hostProductId: Int
        get() = OdinDelegateHelper.getProductConfig().productId
    override val hostAppVersion: String
        get() = OdinDelegateHelper.getProductConfig().versionName
    /**
     * The product config's app id is turned into text with toString.
     */
    override fun getHostAppId(): String = OdinDelegateHelper.getProductConfig().appId.toString()
}
