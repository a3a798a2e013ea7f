package com.bramenia.android.vgo.exception

import java.io.IOException

/**
 * Thrown before a request is sent when the device has no network.
 */
class NetworkNotAvailableException : IOException("Network is not available")
