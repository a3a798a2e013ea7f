/*
 * Wraps an IOException as a function object; invoking it with a FrogDebugLogger builder passes
 * that exception to the builder's appendThrowable.
 */
package com.bramenia.android.frog.cache

import com.bramenia.android.frog.utils.FrogDebugLogger
import java.io.IOException

internal class CreateCacheErrorLog(private val e: IOException) : Function1<FrogDebugLogger.Builder, Unit> {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        with(builder) {
            appendThrowable(e)
        }
    }
}
