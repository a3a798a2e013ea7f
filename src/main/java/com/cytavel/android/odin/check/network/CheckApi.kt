/*
 * Declares the Retrofit endpoints for composition checking: multipart image upload, fetching
 * check, mark, polish and radar results, getting and setting the comment style, PDF generation and
 * sending, sync, batch checks and raw file download. Methods that return Call stay idle until the
 * caller executes or enqueues them, while suspend methods run the request when called. Endpoints
 * that return Response<ResponseBody> give the raw body and HTTP status to the caller to parse.
 * Endpoints with typed results get them converted from the body. Device headers come from Kotlin
 * default arguments, which are evaluated again at each call unless the caller passes its own
 * values.
 */
package com.cytavel.android.odin.check.network

import com.cytavel.android.odin.check.data.BatchCheckRequest
import com.cytavel.android.odin.check.data.BatchCheckResultResponseData
import com.cytavel.android.odin.check.data.CheckStyleData
import com.cytavel.android.odin.check.data.OCRImageData
import com.cytavel.android.odin.check.data.SyncCheckRequest
import com.cytavel.android.odin.check.data.SyncCompositionSelectedData
import com.cytavel.android.odin.check.viewmodel.PDFPreviewData
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore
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

    /**
     * Each image is one multipart part in the list. The header defaults read
     * CameraDeviceInfoDataStore and the device config at call time, and cameraFlashSupport is sent
     * as the string "true" or "false".
     */
    @Multipart
    @POST("/odin-original/android/composition/check")
    fun uploadCheckImage(
        @Part images: List<MultipartBody.Part>,
        @Header("network") network: String = CoreDelegateHelper.deviceConfig.getNetworkDesc(),
        @Header("cameraMaxResolution") cameraMaxResolution: Long = CameraDeviceInfoDataStore.cameraMaxResolution,
        @Header("cameraUsedResolution") cameraUsedResolution: Long = CameraDeviceInfoDataStore.cameraPreviewResolution,
        @Header("cameraCount") cameraCount: Int = CameraDeviceInfoDataStore.cameraCount,
        @Header("cameraFlashSupport") cameraFlashSupport: String = CameraDeviceInfoDataStore.isSupportCameraFlash.toString(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.deviceConfig.getAppMemoryInfo(CoreDelegateHelper.application.instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.deviceConfig.getAppStorageInfo(),
    ): Call<ResponseBody>

    /**
     * Takes the same parts and headers as uploadCheckImage but posts to the English composition
     * path, so a new device header has to be added to both methods.
     */
    @Multipart
    @POST("/odin-original/android/english-composition/check")
    fun uploadEnglishCheckImage(
        @Part images: List<MultipartBody.Part>,
        @Header("network") network: String = CoreDelegateHelper.deviceConfig.getNetworkDesc(),
        @Header("cameraMaxResolution") cameraMaxResolution: Long = CameraDeviceInfoDataStore.cameraMaxResolution,
        @Header("cameraUsedResolution") cameraUsedResolution: Long = CameraDeviceInfoDataStore.cameraPreviewResolution,
        @Header("cameraCount") cameraCount: Int = CameraDeviceInfoDataStore.cameraCount,
        @Header("cameraFlashSupport") cameraFlashSupport: String = CameraDeviceInfoDataStore.isSupportCameraFlash.toString(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.deviceConfig.getAppMemoryInfo(CoreDelegateHelper.application.instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.deviceConfig.getAppStorageInfo(),
    ): Call<ResponseBody>

    /**
     * The path placeholder is named checkId while the Kotlin parameter is queryId. Retrofit binds
     * by the annotation value, so the query id fills {checkId}.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check/compostion-mark/{checkId}")
    suspend fun getCompositionMarkData(@Path("checkId") queryId: String): Response<ResponseBody>

    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check/sentence-mark/{checkId}")
    suspend fun getSentenceMarkData(@Path("checkId") checkId: String): Response<ResponseBody>

    /**
     * Fetches a finished check by its query id. Because the return type is Response, a non-2xx
     * status is returned rather than thrown.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check/{queryId}")
    suspend fun getCheckResultHistory(@Path("queryId") queryId: String): Response<ResponseBody>

    /**
     * Needs no id or headers, and the caller parses the raw body as for the other history fetches.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check/demo")
    suspend fun getCheckResultDemo(): Response<ResponseBody>

    /**
     * imageIds travels as one query string, and grade is bound from gradeId. Each call builds a
     * new OdinProductConfig to compute the rawInfo header.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/check")
    suspend fun getCheckResult(
        @Query("grade") gradeId: Int,
        @Query("imageIds") imageIds: String,
        @Header("network") network: String = CoreDelegateHelper.deviceConfig.getNetworkDesc(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.deviceConfig.getAppMemoryInfo(CoreDelegateHelper.application.instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.deviceConfig.getAppStorageInfo(),
        @Header("rawInfo") rawInfo: String = getFeedbackRawInfo(OdinProductConfig()),
    ): Response<ResponseBody>

    /**
     * Returns an unexecuted Call, unlike the suspend endpoints around it, so the caller decides
     * between execute and enqueue and which thread does the work.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/english-composition/check/score")
    fun getEnglishCheckScore(
        @Query("queryId") queryId: String,
    ): Call<ResponseBody>

    /**
     * The return type is the parsed body, so Retrofit throws HttpException on a non-2xx status
     * instead of returning it.
     */
    @GsonConverter
    @NotNullAndValid
    @GET("/odin-original/android/composition/check/images")
    suspend fun getRedressCheckImage(@Query("imageId") imageId: String): OCRImageData

    /**
     * createdTime is sent as a plain number in the query string; for example, 42 becomes
     * createdTime=42.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/check/sentence/polishes/part")
    suspend fun getSentencePolishData(
        @Query("queryId") queryId: String,
        @Query("createdTime") createdTime: Long,
    ): Response<ResponseBody>

    /**
     * checkScene and grade travel as integer query values next to the query id, and the raw body
     * is left to the caller.
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/check/comment/radar")
    suspend fun getRadarData(
        @Query("checkScene") checkScene: Int,
        @Query("grade") grade: Int,
        @Query("queryId") queryId: String,
    ): Response<ResponseBody>

    /**
     * Like getRedressCheckImage, a failed status surfaces as an exception rather than as a null
     * style.
     */
    @GsonConverter
    @NotNullAndValid
    @GET("/odin-original/android/composition/comment/style/user-style")
    suspend fun getUserStyle(): CheckStyleData

    /**
     * styleId goes in the query string, not the body. Nothing is returned, so the caller sees
     * success only as completion without an exception.
     */
    @CheckNothing
    @POST("/odin-original/android/composition/comment/style/user-style")
    suspend fun setUserStyle(@Query("styleId") styleId: Int)

    /**
     * Posts with query parameters only and no body, and the PDF preview data is read from the
     * response body.
     */
    @GsonConverter
    @NotNullAndValid
    @POST("/odin-original/android/pdf/composition-check/v2")
    suspend fun generateCheckPDF(
        @Query("queryId") queryId: String,
        @Query("commentStyleId") commentStyleId: Int,
        @Query("grade") grade: Int,
        @Query("checkMode") checkMode: Int
    ): PDFPreviewData

    /**
     * Batch counterpart of generateCheckPDF, keyed by batchQueryId and sending no comment style or
     * grade.
     */
    @GsonConverter
    @NotNullAndValid
    @POST("/odin-original/android/pdf/batch-composition-check")
    suspend fun postBatchCheckPDF(
        @Query("batchQueryId") batchQueryId: String,
        @Query("checkMode") checkMode: Int
    ): PDFPreviewData

    /**
     * The email and pdfId travel as query parameters of a POST, and the caller reads the outcome
     * from the raw Response.
     */
    @CheckNothing
    @GsonConverter
    @POST("/odin-original/android/pdf/send")
    suspend fun sendPDF(
        @Query("email") email: String,
        @Query("pdfId") pdfId: String
    ): Response<ResponseBody>

    /**
     * The nullable return type lets an empty body come back as null instead of failing the call.
     */
    @GsonConverter
    @NotNullAndValid
    @GET("/odin-original/android/sync-composition/check-items")
    suspend fun getSyncCheckItems(): SyncCompositionSelectedData?

    @CheckNothing
    @GsonConverter
    @POST("/odin-original/android/resource/sync")
    suspend fun syncCheckQuery(@Body body: SyncCheckRequest)

    /**
     * The request object is sent as the body through the converter. The nullable result lets an
     * empty body resolve to null, while device headers and rawInfo are filled per call.
     */
    @CheckNothing
    @GsonConverter
    @POST("/odin-original/android/batch/composition/check")
    suspend fun postBatchCheckResult(
        @Body body: BatchCheckRequest,
        @Header("network") network: String = CoreDelegateHelper.deviceConfig.getNetworkDesc(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.deviceConfig.getAppMemoryInfo(CoreDelegateHelper.application.instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.deviceConfig.getAppStorageInfo(),
        @Header("rawInfo") rawInfo: String = getFeedbackRawInfo(OdinProductConfig()),
    ): BatchCheckResultResponseData?

    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/batch/composition/check")
    suspend fun getBatchCheckResult(
        @Query("checkId") checkId: String,
        @Header("network") network: String = CoreDelegateHelper.deviceConfig.getNetworkDesc(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.deviceConfig.getAppMemoryInfo(CoreDelegateHelper.application.instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.deviceConfig.getAppStorageInfo(),
        @Header("rawInfo") rawInfo: String = getFeedbackRawInfo(OdinProductConfig()),
    ): Response<ResponseBody>

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
