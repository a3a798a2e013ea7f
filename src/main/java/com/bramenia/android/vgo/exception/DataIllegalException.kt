package com.bramenia.android.vgo.exception

import java.io.IOException

/**
 * The data a call returned is missing or fails its validity check.
 */
class DataIllegalException : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
