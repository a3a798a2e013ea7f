/*
 * Defines a callback-based POST contract, where results arrive through onComplete or onError
 * rather than a return value.
 */
package com.bramenia.kmp.network

interface IVgoKmpNetworkApi {
    fun doPost(
        url: String,
        headers: KmpMap<*, *>,
        params: KmpMap<*, *>,
        kmpPostBody: KmpPostBody,
        onComplete: (KmpNetworkResponse) -> Unit,
        onError: (Throwable) -> Unit
    )
}
