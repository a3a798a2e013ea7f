/*
 * Names the common query keys and the av client type value; they match the literals
 * CommonRequestInterceptor writes.
 */
package com.cytavel.android.solar.next.network.interceptor

object RequestConstant {
    const val PRODUCT_ID_KEY = "_productId"
    const val OS_KEY = "platform"
    const val VERSION_NAME_KEY = "version"
    const val VENDOR_KEY = "vendor"
    const val CLIENT_TYPE_KEY = "av"
    const val CLIENT_TYPE_VALUE = 5
}
