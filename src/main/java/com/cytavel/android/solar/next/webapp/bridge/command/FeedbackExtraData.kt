/*
 * Holds device, camera, network, account and app details for client feedback as mutable properties
 * of a BaseData subclass; nothing here fills them. Strings start as null except SCREEN_WH, which
 * starts empty. Numeric fields start at 0 and Boolean fields at false, so a zero or false value
 * can also mean the field was never set.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.bramenia.android.vgo.data.BaseData

/**
 * 客户端反馈相关信息
 */
class FeedbackExtraData : BaseData() {
    // 判断手机是否具有摄像头对焦功能
    var IS_FOCUS_SUPPORTED: String? = null

    // 判断手机是否支持开启闪光灯
    var IS_TORCH_SUPPORTED: String? = null

    // 判断手机是否支持自动对焦
    var IS_AUTO_FOCUS_SUPPORTED: String? = null

    // 摄像头支持的最大分辨率
    var CAMERA_MAX_RESOLUTION: Long = 0

    // 摄像预览分辨率
    var CAMERA_PREVIEW_RESOLUTION: Long = 0

    // 摄像使用的分辨率
    var CAMERA_USED_RESOLUTION: Long = 0

    // 摄像头总数
    var CAMERA_COUNT = 0

    // 设备型号
    var MODEL: String? = null

    // 手机品牌
    var BRAND: String? = null

    // 操作系统版本
    var SYS_VERSION: String? = null

    var IS_REVIEW_VERSION = false

    var ACCOUNT: String? = null

    // 等级
    var LEVEL = 0

    // vip 类型
    var VIPType = 0

    // 客户端版本号
    var APP_VERSION: String? = null

    /**
     * webview版本
     */
    var WEBVIEW_VERSION: String? = null

    /**
     * 是否为 Arch64
     */
    var IS_APK_ARCH64 = false
    var IS_DEVICE_ARCH64 = false

    /**
     * 屏幕的分辨率
     */
    var SCREEN_WH: String = ""

    // 设备信息
    var DEVICE_INFO: String? = null

    // webview版本列表
    var webVersionsInfo: List<*>? = null

    // 网络连接类型
    var NETWORK: String? = null

    var VENDOR: String? = null
}
