/*
 * Holds camera capability values as properties of a named BaseDataStore, each delegated through
 * bindDelegateField with its boxed Java class, a default value and the same version string.
 */
package com.cytavel.android.solar.next.core.utils

import com.vallenix.android.datastore.BaseDataStore

/**
 * Defaults apply before any write: 0 for the three resolutions and the camera count, false for
 * auto focus, and true for flash support.
 */
object CameraDeviceInfoDataStore : BaseDataStore("odin_camera_device_info_data_store") {

    /**
     * 存储相机所使用的分辨率大小
     */
    var cameraUsedResolution: Long by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")

    /**
     * 存储相机所支持的最大的分辨率大小
     */
    var cameraMaxResolution: Long by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")

    /**
     * 存储相机预览所使用的分辨率大小
     */
    var cameraPreviewResolution: Long by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")

    /**
     * 摄像头数量
     */
    var cameraCount: Int by bindDelegateField(Int::class.javaObjectType, 0, null, "V1.0.0")

    /**
     * 是否支持自动对焦
     */
    var isAutoFocusSupport: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    /**
     * 是否支持摄像头闪光灯
     */
    var isSupportCameraFlash: Boolean by bindDelegateField(Boolean::class.javaObjectType, true, null, "V1.0.0")
}
