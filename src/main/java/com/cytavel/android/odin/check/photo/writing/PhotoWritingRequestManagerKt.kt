/*
 * Parses a response body into PhotoWritingResultData and returns null when the parsed value is not
 * that type.
 */
@file:JvmName("PhotoWritingRequestManagerKt")

package com.cytavel.android.odin.check.photo.writing

import com.cytavel.android.odin.check.data.PhotoWritingResultData
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe

internal fun String.parseWritingResult(): PhotoWritingResultData? {
    return this.parseJsonSafe(PhotoWritingResultData::class.java, null) as? PhotoWritingResultData
}
