/*
 * Adds the caught IOException and then the packet whose upload failed to a FrogDebugLogger builder
 * each time it is invoked.
 */
package com.bramenia.android.frog.upload

import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.utils.FrogDebugLogger
import java.io.IOException

internal class UploadFailureLogger(
    private val e: IOException,
    private val packet: FrogPacket
) : (FrogDebugLogger.Builder) -> Unit {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        builder.appendThrowable(e)
        builder.appendPacket(packet)
    }
}
