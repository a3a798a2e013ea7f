/*
 * Wraps one FrogData as a function object; invoking it with a FrogDebugLogger builder appends that
 * data to the builder.
 */
package com.bramenia.android.frog

import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.utils.FrogDebugLogger

internal class DataWarningLog(private val data: FrogData) : Function1<FrogDebugLogger.Builder, Unit> {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        builder.appendFrog(data)
    }
}
