package com.cytavel.android.odin.core.network

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.leo.service.api.IServiceProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.Converter

/**
 * Network delegate
 */
interface NetworkDelegate : IServiceProvider {

    /**
     * Create service with [service] on [baseUrl] with [additionalConverterFactory]
     */
    fun <Service : Any> createService(
        service: Class<Service>,
        baseUrl: String = CoreDelegateHelper.urlUtils.getHost(),
        additionalConverterFactory: List<Converter.Factory>? = null
    ): Service

    /**
     * Get network exception handler for [IRequestOwner]
     */
    fun getNetworkExceptionHandler(
        owner: IRequestOwner?,
        isAllowToast: Boolean = true,
        onException: (CoroutineContext, Throwable, FailedReason) -> Unit = { _, _, _ -> }
    ): CoroutineExceptionHandler
}
