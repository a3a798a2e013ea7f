/*
 * Implements NetworkDelegate by forwarding to this module. Services come from ApiFactory, and
 * exception handlers are new NetworkCoroutineExceptionHandler instances built from the caller's
 * owner, toast flag and callback.
 */
package com.cytavel.android.odin.network

import com.cytavel.android.odin.core.network.FailedReason
import com.cytavel.android.odin.core.network.IRequestOwner
import com.cytavel.android.odin.core.network.NetworkDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.Converter

class NetworkDelegateImpl : NetworkDelegate {

    override fun <Service : Any> createService(
        service: Class<Service>,
        baseUrl: String,
        additionalConverterFactory: List<Converter.Factory>?
    ): Service {
        // Retrofit's create returns a proxy implementing the given interface, so the cast to
        // Service holds.
        @Suppress("UNCHECKED_CAST")
        return ApiFactory.createRetrofitService(
            service,
            baseUrl,
            additionalConverterFactory
        ) as Service
    }

    override fun getNetworkExceptionHandler(
        owner: IRequestOwner?,
        isAllowToast: Boolean,
        onException: (CoroutineContext, Throwable, FailedReason) -> Unit
    ): CoroutineExceptionHandler {
        return NetworkCoroutineExceptionHandler(owner, isAllowToast, onException)
    }
}
