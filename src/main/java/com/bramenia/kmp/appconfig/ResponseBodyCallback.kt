/*
 * Turns a string callback into a network response callback, passing along only the response body,
 * which may be null.
 */
package com.bramenia.kmp.appconfig

import com.bramenia.kmp.network.KmpNetworkResponse

private class ResponseBodyCallback(
    val succeedCallback: (String?) -> Unit,
) : (KmpNetworkResponse) -> Unit {
    override fun invoke(response: KmpNetworkResponse) {
        succeedCallback(response.body)
    }
}
