/*
 * Turns a String? callback into a continuation resume, so the suspended caller receives that
 * value, null included.
 */
package com.bramenia.kmp.appconfig

import kotlin.Result
import kotlin.coroutines.Continuation

private class ContinuationSuccessCallback(
    val continuation: Continuation<String?>,
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        continuation.resumeWith(Result.success(value))
    }
}
