/*
 * Sealed set of POST body kinds: a raw JSON string, or a form-encoded body with no fields of its
 * own.
 */
package com.bramenia.kmp.network

sealed class KmpPostBody {
    class ApplicationJson(val json: String) : KmpPostBody()
    class FormUrlEncoded : KmpPostBody()
}
