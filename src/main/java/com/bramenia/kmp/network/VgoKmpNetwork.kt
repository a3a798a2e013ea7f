/*
 * Singleton that forwards each POST call unchanged to whichever IVgoKmpNetworkApi is set as its
 * delegate.
 */
package com.bramenia.kmp.network

object VgoKmpNetwork : IVgoKmpNetworkApi {

    /**
     * Assign this before calling doPost, because requests made while it is null are dropped.
     */
    var delegate: IVgoKmpNetworkApi? = null

    override fun doPost(
        url: String,
        headers: KmpMap<*, *>,
        params: KmpMap<*, *>,
        kmpPostBody: KmpPostBody,
        onComplete: (KmpNetworkResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // When the delegate is null, nothing runs and neither onComplete nor onError is invoked.
        delegate?.doPost(url, headers, params, kmpPostBody, onComplete, onError)
    }
}
