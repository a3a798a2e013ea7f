/*
 * Appends the given non-null packet, and nothing else, to a FrogDebugLogger builder each time it
 * is invoked.
 */
package com.bramenia.android.frog.upload

import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.utils.FrogDebugLogger

internal class UploadWarningLogger(
    private val packet: FrogPacket
) : (FrogDebugLogger.Builder) -> Unit {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        builder.appendPacket(packet)
    }
}
