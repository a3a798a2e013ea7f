/*
 * Holds the fixed isBackground value that CommonRequestInterceptor adds to non-CDN requests.
 */
package com.cytavel.android.solar.next.network.interceptor

internal object CommonVipStatusKeeper {
    // 作为 isBackground 参数随请求上报
    @JvmField
    val backgroundFlag = "1"
}
