/*
 * Carries one network reply: the status code, the body text and the headers held in a KmpMap.
 */
package com.bramenia.kmp.network

class KmpNetworkResponse(val statusCode: Int, val body: String, val headers: KmpMap<*, *>)
