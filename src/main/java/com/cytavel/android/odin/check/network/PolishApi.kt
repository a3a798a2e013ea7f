/*
 * Declares one suspending GET that fetches polish results for an imageIds string, sending device
 * and product details as request headers.
 */
package com.cytavel.android.odin.check.network

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.webapp.bridge.command.getFeedbackRawInfo

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Kotlin evaluates each default header argument at every call, so network, memory, storage and
 * rawInfo reflect the state at request time; callers pass only imageIds unless they override a
 * header, and must check the raw Response status and read the body themselves.
 */
interface PolishApi {
    /**
     * 获取润色结果
     */
    @CheckNothing
    @GsonConverter
    @GET("/odin-original/android/composition/polish")
    suspend fun getPolishResult(
        @Query("imageIds") imageIds: String,
        @Header("network") network: String = CoreDelegateHelper.getDeviceConfig().getNetworkDesc(),
        @Header("memoryInfo") memoryInfo: String = CoreDelegateHelper.getDeviceConfig().getAppMemoryInfo(CoreDelegateHelper.getApplication().instance),
        @Header("storageInfo") storageInfo: String = CoreDelegateHelper.getDeviceConfig().getAppStorageInfo(),
        @Header("rawInfo") rawInfo: String = getFeedbackRawInfo(OdinDelegateHelper.getProductConfig()),
    ): Response<ResponseBody>
}
