/*
 * Collects account, app build, device, camera, network, WebView and screen details into one
 * FeedbackExtraData object and returns it serialized as a JSON string. Camera values are whatever
 * CameraDeviceInfoDataStore holds at call time. The JvmName annotation gives Java callers the
 * facade class GetFeedbackRawCommandKt instead of the name derived from the file.
 */
@file:JvmName("GetFeedbackRawCommandKt")

package com.cytavel.android.odin.webapp.bridge.command

import android.os.Build
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.CameraDeviceInfoDataStore
import com.bramenia.android.vgo.json.JsonMapper
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

fun getFeedbackRawInfo(): String {
    // Each field is set once on a fresh object, except BRAND, which is set twice to the same
    // value. Screen size is read from the application instance, not from the calling activity.
    val feedbackData = FeedbackExtraData().apply {
        ACCOUNT = CoreDelegateHelper.userManager.getPhone()
        APP_VERSION = CoreDelegateHelper.appConfig.getVersionName()
        BRAND = Build.BRAND
        CAMERA_MAX_RESOLUTION = CameraDeviceInfoDataStore.cameraMaxResolution
        CAMERA_USED_RESOLUTION = CameraDeviceInfoDataStore.cameraUsedResolution
        CAMERA_PREVIEW_RESOLUTION = CameraDeviceInfoDataStore.cameraPreviewResolution
        CAMERA_COUNT = CameraDeviceInfoDataStore.cameraCount
        IS_AUTO_FOCUS_SUPPORTED = CameraDeviceInfoDataStore.isAutoFocusSupport.toString()
        NETWORK = CoreDelegateHelper.deviceConfig.getNetworkDesc()
        SYS_VERSION = Build.VERSION.SDK_INT.toString()
        BRAND = Build.BRAND
        MODEL = Build.MODEL
        // Device details are serialized separately, so this field holds a JSON string that ends up
        // escaped inside the outer JSON.
        DEVICE_INFO = JsonMapper.toJson(PhoneInfo())
        IS_TORCH_SUPPORTED = CameraDeviceInfoDataStore.isSupportCameraFlash.toString()
        VIPType = -1
        VENDOR = CoreDelegateHelper.appConfig.getVendor()
        IS_REVIEW_VERSION = CoreDelegateHelper.appConfig.isReviewVersion()
        IS_APK_ARCH64 = CoreDelegateHelper.appConfig.isApkArch64()
        IS_DEVICE_ARCH64 = CoreDelegateHelper.appConfig.isDeviceArch64()

        WEBVIEW_VERSION = CoreDelegateHelper.deviceConfig.getWebViewVersion()

        // 屏幕尺寸
        SCREEN_WH =
            "screenWH: width: ${ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.odinApplication.instance)} height: ${ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.odinApplication.instance)}"
    }

    // The !! throws NullPointerException if the mapper returns null.
    val json = JsonMapper.toJson(feedbackData)!!
    return String(json.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
}
