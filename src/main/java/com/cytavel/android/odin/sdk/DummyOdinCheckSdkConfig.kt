/*
 * Provides the OdinCheckSdkConfig that OdinCheckSdk starts with: each property and query returns
 * zero, an empty string or false, and the Unit functions do nothing. Code that reads the config
 * before a host assigns its own therefore gets these fixed values rather than a null reference.
 */
package com.cytavel.android.odin.sdk

internal class DummyOdinCheckSdkConfig : OdinCheckSdkConfig {
    override val logoResId: Int
        get() = 0

    override val appName: String
        get() = ""
    override val vendor: String
        get() = ""
    override val deviceId: String
        get() = ""
    override val weChatAppId: String
        get() = ""
    override val dingDingAppId: String
        get() = ""
    override val qqShareAppId: String
        get() = ""
    override val hostProductId: Int
        get() = 0
    override val gradeId: Int
        get() = 0
    override val hostAppVersion: String
        get() = ""
    /**
     * A value of 0 matches the interface's documented value for a user who is not logged in.
     */
    override val yTKUserId: Long
        get() = 0
    override val phone: String
        get() = ""

    override fun getProductId2(): Int {
        return 0
    }

    override fun getHostAppId(): String {
        return ""
    }

    override fun isDebug() {
    }

    override fun hasUserAgreement(): Boolean {
        return false;
    }

    override fun isHostOnline() {
    }

    override fun isReviewVersion() {
    }

    override val nickName: String
        get() = ""
    override val avatarUrl: String
        get() = ""
}
