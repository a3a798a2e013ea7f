package com.bramenia.android.frog.upload

import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.utils.FrogDebugLogger

/**
 * The packet may be null; a null packet appends nothing.
 */
internal class UploadResponseLogger(
    private val packet: FrogPacket?
) : (FrogDebugLogger.Builder) -> Unit {

    override fun invoke(builder: FrogDebugLogger.Builder) {
        packet?.let { builder.appendPacket(it) }
    }
}
