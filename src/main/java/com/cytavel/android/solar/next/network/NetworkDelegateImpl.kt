/*
 * Implements `NetworkDelegate` by forwarding to this module's classes. Service creation goes
 * straight to `ApiFactory.createService` with the same arguments. Each call to
 * `getNetworkExceptionHandler` returns a new `NetworkCoroutineExceptionHandler` built from the
 * given owner, product id, toast flag and callback.
 */
package com.cytavel.android.solar.next.network

import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.IRequestOwner
import com.cytavel.android.solar.next.core.network.NetworkDelegate
import com.bramenia.android.leo.service.api.ServiceImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.Converter

@ServiceImpl
class NetworkDelegateImpl : NetworkDelegate {
    override fun <Service> createService(
        service: Class<Service>,
        productId: Int,
        baseUrl: String,
        additionalConverterFactory: List<Converter.Factory>?
    ): Service {
        return ApiFactory.createService(service, productId, baseUrl, additionalConverterFactory)
    }

    override fun getNetworkExceptionHandler(
        owner: IRequestOwner?,
        productId: Int,
        isAllowToast: Boolean,
        onException: (coroutineContext: CoroutineContext, throwable: Throwable, reason: FailedReason) -> Unit
    ): CoroutineExceptionHandler {
        // A fresh handler is made per call, so each caller's scope keeps its own owner and
        // callback.
        return NetworkCoroutineExceptionHandler(owner, productId, isAllowToast, onException)
    }
}
