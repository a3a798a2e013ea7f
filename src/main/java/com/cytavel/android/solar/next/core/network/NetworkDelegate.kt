/*
 * Declares the network service. createService builds an instance of the given service interface
 * for a product, optionally with extra Retrofit converter factories. getNetworkExceptionHandler
 * supplies a coroutine exception handler for that product's requests; it takes an optional owner,
 * a toast flag and a failure callback that defaults to doing nothing.
 */
package com.cytavel.android.solar.next.core.network

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.leo.service.api.IServiceProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.Converter

interface NetworkDelegate : IServiceProvider {

    /**
     * The baseUrl default is evaluated on each call from that call's productId, so omitting it
     * picks the product's host.
     */
    fun <Service> createService(
        service: Class<Service>,
        productId: Int,
        baseUrl: String = CoreDelegateHelper.urlUtils(productId).host,
        additionalConverterFactory: List<Converter.Factory>? = null,
    ): Service

    /**
     * 获取统一处理网络异常的 CoroutineExceptionHandler
     * @param owner 网络请求发起者
     * @param productId 读取产品 QA 设置
     * @param isAllowToast 是否Toast网络问题的错误信息
     * @param onException 发生异常时的回调
     */
    fun getNetworkExceptionHandler(
        owner: IRequestOwner?,
        productId: Int,
        isAllowToast: Boolean = true,
        onException: (CoroutineContext, Throwable, FailedReason) -> Unit = { _, _, _ -> },
    ): CoroutineExceptionHandler
}
