package com.bramenia.android.vgo.json.exception

/**
 * JSON text could not be turned into the requested type.
 */
class JsonException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
