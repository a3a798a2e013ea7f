/*
 * Wraps any Exception as a function object that hands it to a given FrogDebugLogger builder
 * through appendThrowable.
 */
package com.bramenia.android.frog.cache

import com.bramenia.android.frog.utils.FrogDebugLogger

internal class IncompatibleCacheErrorLog(private val e: Exception) : Function1<FrogDebugLogger.Builder, Unit> {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        with(builder) {
            appendThrowable(e)
        }
    }
}
