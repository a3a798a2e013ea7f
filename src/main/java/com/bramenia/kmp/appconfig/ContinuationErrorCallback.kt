package com.bramenia.kmp.appconfig

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

private class ContinuationErrorCallback(
    val continuation: Continuation<String?>,
) : (Throwable) -> Unit {
    override fun invoke(errorMsg: Throwable) {
        // The throwable is rethrown in the suspended caller at its suspension point.
        continuation.resumeWithException(errorMsg)
    }
}
