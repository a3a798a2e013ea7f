/*
 * Mutable holder for device, app and camera details, built on BaseData. Numeric and boolean fields
 * start at zero or false and string fields at null, except SCREEN_WH, which starts empty.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.bramenia.android.vgo.data.BaseData

internal class FeedbackExtraData() : BaseData() {
    var BRAND: String? = null
    var VENDOR: String? = null
    var MODEL: String? = null
    var ACCOUNT: String? = null
    var IS_REVIEW_VERSION = false
    var CAMERA_COUNT = 0
    var CAMERA_PREVIEW_RESOLUTION: Long = 0
    var CAMERA_USED_RESOLUTION: Long = 0
    var CAMERA_MAX_RESOLUTION: Long = 0
    var SCREEN_WH = ""
    var DEVICE_INFO: String? = null
    var IS_FOCUS_SUPPORTED: String? = null
    var IS_AUTO_FOCUS_SUPPORTED: String? = null
    var IS_TORCH_SUPPORTED: String? = null
    var APP_VERSION: String? = null
    var SYS_VERSION: String? = null
    var WEBVIEW_VERSION: String? = null
    var VIPType = 0
    var NETWORK: String? = null
    var IS_APK_ARCH64 = false
    var IS_DEVICE_ARCH64 = false
}
