/*
 * Keeps one FrogData as droppedData and, when invoked with a FrogDebugLogger builder, appends that
 * data to it.
 */
package com.bramenia.android.frog

import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.utils.FrogDebugLogger

internal class DroppedDataErrorLog(private val droppedData: FrogData) : Function1<FrogDebugLogger.Builder, Unit> {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        builder.appendFrog(droppedData)
    }
}
