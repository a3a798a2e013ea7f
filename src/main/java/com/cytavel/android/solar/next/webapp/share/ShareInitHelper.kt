/*
 * Sets up the QQ and WeChat share SDKs and registers with ShareKit the converters that turn share
 * info into channel-specific share data. The two SDK configs are anonymous objects whose
 * properties are getters over CoreDelegateHelper.appConfig. registerShareChannel appends sixteen
 * converters in two families: ShareInfo-based ones, all for text, and WebAppShareInfo-based ones,
 * for text and images.
 */
package com.cytavel.android.solar.next.webapp.share

import android.app.Application

import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.qq.QQShareConfig
import com.vallenix.android.solar.share.qq.QQShareSdk
import com.vallenix.android.solar.share.wechat.WeChatShareConfig
import com.vallenix.android.solar.share.wechat.WeChatShareSdk
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.logic.ShareInfoToQQTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.ShareInfoToQZoneTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.ShareInfoToWeChatTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.ShareInfoToWeChatTimeLineTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.ShareInfoToWeiBoTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToDingDingImageShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToDingDingTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToQQImageShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToQQTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToQZoneImageShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToQZoneTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToWeChatImageShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToWeChatTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToWeChatTimeLineImageShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToWeChatTimeLineTextShareDataConverter
import com.cytavel.android.solar.next.webapp.share.logic.WebAppShareInfoToWeiBoImageShareDataConverter

/**
 * Each SDK gets one config object; the application parameter is not passed on to either SDK.
 */
internal fun initShareKit(application: Application) {
    QQShareSdk.init(object : QQShareConfig {
        // Each property uses get(), so appConfig is read every time the SDK asks for a value, not
        // copied once at init; a later change in appConfig is seen by the SDK.
        override val appId: String get() = CoreDelegateHelper.appConfig.qqShareAppId
        override val appName: String get() = CoreDelegateHelper.appConfig.appName
        // The same logoResId is used as the QQ raw thumb and the WeChat thumb; both are nullable,
        // so a null logo passes through as null.
        override val thumbRawResId: Int? get() = CoreDelegateHelper.appConfig.logoResId
    })

    WeChatShareSdk.init(object : WeChatShareConfig {
        override val appId: String get() = CoreDelegateHelper.appConfig.weChatAppId
        override val thumbResId: Int? get() = CoreDelegateHelper.appConfig.logoResId
    })
}

/**
 * Each call appends one converter to ShareKit.Config, and nothing here removes or checks for
 * earlier ones, so calling this twice appends every converter a second time.
 */
internal fun registerShareChannel() {
    // DingDing has only WebAppShareInfo converters, one for text and one for image; there is no
    // plain ShareInfo converter for it.
    ShareKit.Config.appendDataConverter(WebAppShareInfoToDingDingTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToDingDingImageShareDataConverter())
    ShareKit.Config.appendDataConverter(ShareInfoToQQTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToQQTextShareDataConverter())
    ShareKit.Config.appendDataConverter(ShareInfoToQZoneTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToQZoneTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToQQImageShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToQZoneImageShareDataConverter())
    ShareKit.Config.appendDataConverter(ShareInfoToWeChatTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToWeChatTextShareDataConverter())
    ShareKit.Config.appendDataConverter(ShareInfoToWeChatTimeLineTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToWeChatTimeLineTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToWeChatImageShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToWeChatTimeLineImageShareDataConverter())
    // WeiBo differs from the other targets: plain ShareInfo gets a text converter and
    // WebAppShareInfo gets an image converter, with no WebAppShareInfo text converter.
    ShareKit.Config.appendDataConverter(ShareInfoToWeiBoTextShareDataConverter())
    ShareKit.Config.appendDataConverter(WebAppShareInfoToWeiBoImageShareDataConverter())
}
