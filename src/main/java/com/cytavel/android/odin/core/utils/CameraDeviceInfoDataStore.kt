/*
 * Keeps camera capability facts in a BaseDataStore with a fixed store name, each var being
 * delegated through bindDelegateField with an initial value.
 */
package com.cytavel.android.odin.core.utils

import com.vallenix.android.datastore.BaseDataStore

/**
 * Initial values are zero or false, except isSupportCameraFlash, which starts as true.
 */
object CameraDeviceInfoDataStore : BaseDataStore("odin_camera_device_info_data_store"){

    // 选用的摄像头分辨率
    var cameraUsedResolution by bindDelegateField<Long>(0L)

    // 当前摄像头支持的最大分辨率
    var cameraMaxResolution by bindDelegateField<Long>(0L)

    //摄像头预览分辨率
    var cameraPreviewResolution by bindDelegateField<Long>(0L)

    // 摄像头数量
    var cameraCount by bindDelegateField<Int>(0)

    // 是否支持自动对焦
    var isAutoFocusSupport by bindDelegateField<Boolean>(false)

    //闪关灯是否支持
    var isSupportCameraFlash by bindDelegateField<Boolean>(true)
}
