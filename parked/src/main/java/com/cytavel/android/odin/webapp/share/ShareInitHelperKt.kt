/*
 * Sets up the QQ and WeChat share SDKs with values from CoreDelegateHelper.appConfig, and
 * registers with ShareKit.Config the converters that turn share info into text or image share data
 * for each channel. The two functions are independent: nothing shown makes one call the other or
 * checks that it ran first. Every config value is a getter, so the SDK reads appConfig each time
 * it asks for a value, not once when init is called.
 */
@file:JvmName("ShareInitHelperKt")

package com.cytavel.android.odin.webapp.share

import android.app.Application

import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.qq.QQShareConfig
import com.vallenix.android.solar.share.qq.QQShareSdk
import com.vallenix.android.solar.share.wechat.WeChatShareConfig
import com.vallenix.android.solar.share.wechat.WeChatShareSdk
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.logic.ShareInfoToQQTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.ShareInfoToQZoneTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.ShareInfoToWeChatTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.ShareInfoToWeChatTimeLineTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.ShareInfoToWeiBoTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToDingDingImageShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToDingDingTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToQQImageShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToQQTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToQZoneImageShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToQZoneTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToWeChatImageShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToWeChatTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToWeChatTimeLineImageShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToWeChatTimeLineTextShareDataConverter
import com.cytavel.android.odin.webapp.share.logic.WebAppShareInfoToWeiBoImageShareDataConverter

fun initShareKit(application: Application) {
    // The anonymous config passes the QQ app id, the app name and the logo, which serves as the
    // share thumbnail.
    QQShareSdk.init(object : QQShareConfig {
        override val appId: String
            get() = CoreDelegateHelper.appConfig.qqShareAppId
        override val appName: String
            get() = CoreDelegateHelper.appConfig.appName
        override val thumbRawResId: Int
            get() = CoreDelegateHelper.appConfig.getLogoResId()
    })
    // WeChat's config has no app name field; it reuses the same logo resource as QQ for its
    // thumbnail.
    WeChatShareSdk.init(object : WeChatShareConfig {
        override val appId: String
            get() = CoreDelegateHelper.appConfig.weChatAppId
        override val thumbResId: Int
            get() = CoreDelegateHelper.appConfig.getLogoResId()
    })
}

/**
 * Appends converters to the shared ShareKit.Config, so a second call would append the same set
 * again to that one object.
 */
fun registerShareChannel() {
    val config = ShareKit.Config

    // 钉钉
    config.appendDataConverter(WebAppShareInfoToDingDingTextShareDataConverter())
    // DingDing gets converters only for WebAppShareInfo, with no plain ShareInfo converter as the
    // other channels have.
    config.appendDataConverter(WebAppShareInfoToDingDingImageShareDataConverter())

    // Plain ShareInfo converters here and below only produce text share data; image converters
    // exist only for WebAppShareInfo.
    config.appendDataConverter(ShareInfoToQQTextShareDataConverter())

    // QQ 文本分享
    config.appendDataConverter(WebAppShareInfoToQQTextShareDataConverter())

    config.appendDataConverter(ShareInfoToQZoneTextShareDataConverter())

    // QZone 文本分享
    config.appendDataConverter(WebAppShareInfoToQZoneTextShareDataConverter())

    // QQ 图片分享
    config.appendDataConverter(WebAppShareInfoToQQImageShareDataConverter())

    // QZone 图片分享
    config.appendDataConverter(WebAppShareInfoToQZoneImageShareDataConverter())


    // 微信
    config.appendDataConverter(ShareInfoToWeChatTextShareDataConverter())
    config.appendDataConverter(WebAppShareInfoToWeChatTextShareDataConverter())

    // 朋友圈
    config.appendDataConverter(ShareInfoToWeChatTimeLineTextShareDataConverter())
    config.appendDataConverter(WebAppShareInfoToWeChatTimeLineTextShareDataConverter())

    // 微信图片分享
    config.appendDataConverter(WebAppShareInfoToWeChatImageShareDataConverter())

    // 朋友圈图片分享
    config.appendDataConverter(WebAppShareInfoToWeChatTimeLineImageShareDataConverter())

    // 微博
    config.appendDataConverter(ShareInfoToWeiBoTextShareDataConverter())
    // WeiBo is the only channel with a WebAppShareInfo image converter but no WebAppShareInfo text
    // converter; its text comes from the plain ShareInfo converter above.
    config.appendDataConverter(WebAppShareInfoToWeiBoImageShareDataConverter())
}
