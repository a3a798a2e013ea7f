package com.bramenia.android.vgo.exception

import java.io.IOException

/**
 * Base of the errors a server call reports; an IOException so it can leave interceptors and
 * converters like any failed call.
 */
open class ApiException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)
