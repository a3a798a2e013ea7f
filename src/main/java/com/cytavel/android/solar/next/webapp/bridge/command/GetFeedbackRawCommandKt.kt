/*
 * Builds the feedback payload as a JSON string. It collects the account, app version, camera
 * capabilities, network, build data, app config flags, screen size and a school level from the
 * user's grade into a FeedbackExtraData, then serializes it with JsonMapper. GetFeedbackRawCommand
 * passes only a ProductConfig, so webVersionsInfo stays null on that path.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.os.Build
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore
import com.bramenia.android.vgo.json.JsonMapper
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

fun getFeedbackRawInfo(config: ProductConfig, webVersions: List<*>? = null): String {
    val userLevel = CoreDelegateHelper.getUserManager().getGradeId(config.productId)
    // Grades 1–6 map to 1, 7–9 to 2 and 10–12 to 3. Any other grade, such as 0 or 13, falls to 4.
    // For example, grade 8 gives level 2.
    val level = when (userLevel) {
        in 1..6 -> 1 // 小学
        in 7..9 -> 2 // 初中
        in 10..12 -> 3 // 高中
        else -> 4
    }
    val feedbackRawInfo = FeedbackExtraData().apply {
        ACCOUNT = CoreDelegateHelper.getUserManager().getPhone()
        APP_VERSION = config.versionName
        CAMERA_MAX_RESOLUTION = CameraDeviceInfoDataStore.cameraMaxResolution
        CAMERA_USED_RESOLUTION = CameraDeviceInfoDataStore.cameraUsedResolution
        CAMERA_PREVIEW_RESOLUTION = CameraDeviceInfoDataStore.cameraPreviewResolution
        CAMERA_COUNT = CameraDeviceInfoDataStore.cameraCount
        IS_AUTO_FOCUS_SUPPORTED = CameraDeviceInfoDataStore.isAutoFocusSupport.toString()
        NETWORK = CoreDelegateHelper.getDeviceConfig().getNetworkDesc()
        BRAND = Build.BRAND
        SYS_VERSION = Build.VERSION.SDK_INT.toString()
        BRAND = Build.BRAND
        MODEL = Build.MODEL
        DEVICE_INFO = JsonMapper.toJson(PhoneInfo(config))
        IS_TORCH_SUPPORTED = CameraDeviceInfoDataStore.isSupportCameraFlash.toString()
        VIPType = -1
        VENDOR = CoreDelegateHelper.getAppConfig().vendor
        IS_REVIEW_VERSION = CoreDelegateHelper.getAppConfig().isReviewVersion
        IS_APK_ARCH64 = CoreDelegateHelper.getAppConfig().isApkArch64
        IS_DEVICE_ARCH64 = CoreDelegateHelper.getAppConfig().isDeviceArch64
        WEBVIEW_VERSION = CoreDelegateHelper.getDeviceConfig().getWebViewVersion()
        SCREEN_WH = "screenWH: width: " + ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.getApplication().instance) +
            " height: " + ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.getApplication().instance)
        LEVEL = level
        // Stays null unless the caller passes a list, because the parameter defaults to null.
        this.webVersionsInfo = webVersions
    }
    // If toJson yields null, the non-null assertion throws a NullPointerException to the caller
    // instead of returning a payload.
    val json = JsonMapper.toJson(feedbackRawInfo)!!
    // re-encode the JSON through UTF-8 bytes
    return String(json.toByteArray())
}
