package com.bramenia.android.frog.upload

import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.utils.FrogDebugLogger

/**
 * The packet may be null and reaches appendPacket unchecked.
 */
internal class UploadResponseLogger(
    private val packet: FrogPacket?
) : (FrogDebugLogger.Builder) -> Unit {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        builder.appendPacket(packet)
    }
}
