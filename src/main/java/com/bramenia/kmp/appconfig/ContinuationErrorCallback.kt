/*
 * Turns a Throwable callback into a continuation resume, so the suspended caller gets that error
 * thrown at its suspension point.
 */
package com.bramenia.kmp.appconfig

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

private class ContinuationErrorCallback(
    val continuation: Continuation<String?>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        continuation.resumeWithException(error)
    }
}
