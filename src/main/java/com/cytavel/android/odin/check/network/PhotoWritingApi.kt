package com.cytavel.android.odin.check.network

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 拍图写话辅导
 */
interface PhotoWritingApi {

    /**
     * 上传拍图写话图片
     * @param photoWritingType Int
     * @param wordNumberRangeText String
     * @param wordNumberRangeMin Int
     * @param wordNumberRangeMax Int
     * @param image List<MultipartBody.Part>
     * @param network (@header)
     * @param cameraMaxResolution (@header)
     * @param cameraUsedResolution (@header)
     * @param cameraCount (@header)
     * @param cameraFlashSupport (@header)
     * @param memoryInfo (@header)
     * @param storageInfo (@header)
     * @return Call<ResponseBody>
     */
    @Multipart
    @POST("/odin-original/android/photo/writing")
    fun uploadWritingImage(
        @Part image: List<MultipartBody.Part>,
        @Query("photoWritingType") photoWritingType: Int,
        @Query("wordNumberRangeMax") wordNumberRangeMax: Int,
        @Query("wordNumberRangeMin") wordNumberRangeMin: Int,
        @Query("wordNumberRangeText") wordNumberRangeText: String,
        @Header("network") network: String = CoreDelegateHelper.getDeviceConfig().getNetworkDesc(),
        @Header("cameraMaxResolution") cameraMaxResolution: Long = CameraDeviceInfoDataStore.cameraMaxResolution,
        @Header("cameraUsedResolution") cameraUsedResolution: Long = CameraDeviceInfoDataStore.cameraPreviewResolution,
        @Header("cameraCount") cameraCount: Int = CameraDeviceInfoDataStore.cameraCount,
        @Header("cameraFlashSupport") cameraFlashSupport: String = CameraDeviceInfoDataStore.isSupportCameraFlash.toString(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.getDeviceConfig().getAppMemoryInfo(CoreDelegateHelper.getApplication().instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.getDeviceConfig().getAppStorageInfo()
    ): Call<ResponseBody>
}
