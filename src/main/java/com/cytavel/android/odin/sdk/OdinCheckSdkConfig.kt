/*
 * Declares the values a host app supplies to the SDK: device and user identity, flavor, user
 * agreement status, share app ids, branding, and the host's product, grade and version.
 * OdinCheckSdk.config holds one instance, starting as DummyOdinCheckSdkConfig.
 */
package com.cytavel.android.odin.sdk

interface OdinCheckSdkConfig {
    /**
     * 当前APP设备唯一ID
     */
    val deviceId: String

    /**
     * 返回UserId, 未登录返回0
     */
    val yTKUserId: Long

    /**
     * 返回用户手机号码, 未登录返回null
     */
    val phone: String?

    /**
     * 获取昵称
     */
    val nickName: String?

    /**
     * 获取头像链接
     */
    val avatarUrl: String?

    /**
     * 返回Flavor名
     */
    val vendor: String

    fun isDebug()

    /**
     * 返回是否已同意个人信息清单
     */
    fun hasUserAgreement(): Boolean

    fun isHostOnline()

    fun isReviewVersion()

    /**
     * 返回产品线ID
     */
    fun getProductId2(): Int

    /**
     * 微信分享appId
     */
    val weChatAppId: String

    /**
     * 钉钉appId
     */
    val dingDingAppId: String

    /**
     * QQ分享appId
     */
    val qqShareAppId: String

    /**
     * 获取logo的id
     */
    val logoResId: Int

    /**
     * 返回app名字
     */
    val appName: String

    /**
     * 返回母APP的产品线ID
     */
    val hostProductId: Int

    /**
     * Unlike hostProductId, which is an Int, the host app id is returned as a String.
     */
    fun getHostAppId(): String

    /**
     * 返回母APP的年级ID
     */
    val gradeId: Int

    /**
     * 返回母APP的vesioncode
     */
    val hostAppVersion: String
}
