/*
 * Declares the Retrofit endpoints for the composition check flow: comment style, image upload,
 * single, batch, demo and past results, corrected images, PDF creation and sending, and file
 * download. Several raw calls take network, memory, storage and raw-info headers. The interface's
 * default methods gather those values from CoreDelegateHelper, DeviceInfoDataStore and
 * CameraDeviceInfoDataStore, so callers pass only ids or image parts. Most methods with parsed
 * return types carry @NotNullAndValid. The Response<ResponseBody> methods mostly carry
 * @CheckNothing and leave body parsing to the caller.
 */
package com.cytavel.android.odin.network.bussines

import com.cytavel.android.odin.business.check.data.BatchCheckRequest
import com.cytavel.android.odin.business.check.data.BatchCheckResultResponseData
import com.cytavel.android.odin.business.check.data.CheckStyleData
import com.cytavel.android.odin.business.check.data.OCRImageData
import com.cytavel.android.odin.business.check.viewmodel.PDFPreviewData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.CameraDeviceInfoDataStore
import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.odin.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.webapp.bridge.command.getFeedbackRawInfo
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CheckApi {

    @NotNullAndValid
    @GsonConverter
    @GET("/odin-original/android/composition/comment/style/user-style")
    suspend fun getUserStyle(): CheckStyleData

    /**
     * Sends the chosen style id as a query parameter and declares no return value, so the caller
     * gets no response body.
     */
    @CheckNothing
    @POST("/odin-original/android/composition/comment/style/user-style")
    suspend fun setUserStyle(
        @Query("styleId") styleId: Int
    )

    // Fills the device info headers from the current device state
    suspend fun getCheckResultWithDeviceInfo(
        grade: Int,
        imageIds: String
    ): Response<ResponseBody> {
        // Inside with(CoreDelegateHelper), deviceConfig and odinApplication come from that helper.
        // rawInfo is built from a new OdinProductConfig on every call, so the header values
        // reflect the device at call time.
        with(CoreDelegateHelper) {
            return getCheckResult(
                gradeId = grade,
                imageIds = imageIds,
                network = deviceConfig.getNetworkDesc(),
                memoryInfo = deviceConfig.getAppMemoryInfo(odinApplication.instance),
                storageInfo = DeviceInfoDataStore.appStorageInfo,
                rawInfo = getFeedbackRawInfo(OdinProductConfig())
            )
        }
    }

    /**
     * This method is not suspend: it returns a Call that the caller must execute or enqueue. Each
     * image travels as its own multipart part, and the device metrics travel as headers.
     */
    @POST("/odin-original/android/composition/check")
    @Multipart
    fun uploadCheckImage(
        @Part images: List<MultipartBody.Part>,
        @Header("network") network: String,
        @Header("cameraMaxResolution") cameraMaxResolution: Long,
        @Header("cameraUsedResolution") cameraUsedResolution: Long,
        @Header("cameraCount") cameraCount: Int,
        @Header("cameraFlashSupport") cameraFlashSupport: String,
        @Header("memoryInfo") memoryInfo: String,
        @Header("storageInfo") storageInfo: String
    ): Call<ResponseBody>

    // Fills the camera and device info headers from the current device state
    fun uploadCheckImageWithDeviceInfo(
        images: List<MultipartBody.Part>
    ): Call<ResponseBody> {
        // The flash flag is sent as "true" or "false" because the header is typed String. The
        // used-resolution header carries the stored camera preview resolution.
        with(CoreDelegateHelper) {
            return uploadCheckImage(
                images = images,
                network = deviceConfig.getNetworkDesc(),
                cameraMaxResolution = CameraDeviceInfoDataStore.cameraMaxResolution,
                cameraUsedResolution = CameraDeviceInfoDataStore.cameraPreviewResolution,
                cameraCount = CameraDeviceInfoDataStore.cameraCount,
                cameraFlashSupport = CameraDeviceInfoDataStore.isSupportCameraFlash.toString(),
                memoryInfo = deviceConfig.getAppMemoryInfo(odinApplication.instance),
                storageInfo = DeviceInfoDataStore.appStorageInfo
            )
        }
    }

    /**
     * Fetches the result of one check by grade and an imageIds string. The caller gets the raw
     * status and body and parses them itself; getCheckResultWithDeviceInfo fills the four headers.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check")
    suspend fun getCheckResult(
        @Query("grade") gradeId: Int,
        @Query("imageIds") imageIds: String,
        @Header("network") network: String,
        @Header("memoryInfo") memoryInfo: String,
        @Header("storageInfo") storageInfo: String,
        @Header("rawInfo") rawInfo: String
    ): Response<ResponseBody>

    /**
     * Keyed by checkId rather than imageIds; getBatchCheckResultWithDeviceInfo fills the headers.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/batch/composition/check")
    suspend fun getBatchCheckResult(
        @Query("checkId") checkId: String,
        @Header("network") network: String,
        @Header("memoryInfo") memoryInfo: String,
        @Header("storageInfo") storageInfo: String,
        @Header("rawInfo") rawInfo: String
    ): Response<ResponseBody>

    // Fills the device info headers from the current device state
    suspend fun getBatchCheckResultWithDeviceInfo(
        checkId: String
    ): Response<ResponseBody> {
        // Works the same way as getCheckResultWithDeviceInfo but forwards a checkId instead of a
        // grade and image ids.
        with(CoreDelegateHelper) {
            return getBatchCheckResult(
                checkId = checkId,
                network = deviceConfig.getNetworkDesc(),
                memoryInfo = deviceConfig.getAppMemoryInfo(odinApplication.instance),
                storageInfo = DeviceInfoDataStore.appStorageInfo,
                rawInfo = getFeedbackRawInfo(OdinProductConfig())
            )
        }
    }

    /**
     * Needs no parameters and no device headers.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check/demo")
    suspend fun getCheckResultDemo(): Response<ResponseBody>

    /**
     * queryId becomes the final path segment. For example, a queryId of demo would produce the
     * same URL as getCheckResultDemo.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check/{queryId}")
    suspend fun getCheckResultHistory(
        @Path("queryId") queryId: String
    ): Response<ResponseBody>

    /**
     * Posts a batch request with the same four headers as getBatchCheckResult. No default method
     * here fills them, so callers supply them. The reply is parsed into
     * BatchCheckResultResponseData.
     */
    @CheckNothing
    @GsonConverter
    @POST("/odin-original/android/batch/composition/check")
    suspend fun postBatchCheckResult(
        @Body body: BatchCheckRequest,
        @Header("network") network: String,
        @Header("memoryInfo") memoryInfo: String,
        @Header("storageInfo") storageInfo: String,
        @Header("rawInfo") rawInfo: String
    ): BatchCheckResultResponseData

    /**
     * Fetches a corrected image record for a single image id.
     */
    @GsonConverter
    @NotNullAndValid
    @GET("/odin-original/android/composition/check/images")
    suspend fun getRedressCheckImage(
        @Query("imageId") imageId: String
    ): OCRImageData

    /**
     * Asks the server to build a PDF for one check with a comment style and a grade. The returned
     * url is what PDFPreviewData.isValid checks.
     */
    @NotNullAndValid
    @GsonConverter
    @POST("/odin-original/android/pdf/composition-check/v2")
    suspend fun generateCheckPDF(
        @Query("queryId") queryId: String,
        @Query("commentStyleId") commentStyleId: Int,
        @Query("grade") grade: Int
    ): PDFPreviewData

    /**
     * Batch counterpart of generateCheckPDF, keyed only by batchQueryId.
     */
    @NotNullAndValid
    @GsonConverter
    @POST("/odin-original/android/pdf/batch-composition-check")
    suspend fun postBatchCheckPDF(
        @Query("batchQueryId") batchQueryId: String
    ): PDFPreviewData

    /**
     * Sends a generated PDF, named by the pdfId from PDFPreviewData, to the given email; both
     * values go as query parameters.
     */
    @CheckNothing
    @GsonConverter
    @POST("/odin-original/android/pdf/send")
    suspend fun sendPDF(
        @Query("email") email: String,
        @Query("pdfId") pdfId: String
    ): Response<ResponseBody>

    @Streaming
    @GET
    suspend fun downloadFile(
        @Url fileUrl: String
    ): Response<ResponseBody>
}
