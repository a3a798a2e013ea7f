/*
 * A debug-log builder block that appends the held FrogData to the entry being built.
 */
package com.bramenia.android.frog

import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.utils.FrogDebugLogger

private class SendDataInfoBlock(private val data: FrogData) : (FrogDebugLogger.Builder) -> Unit {
    override fun invoke(info: FrogDebugLogger.Builder) {
        info.appendFrog(data)
    }
}
