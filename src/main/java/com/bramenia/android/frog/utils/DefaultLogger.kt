package com.bramenia.android.frog.utils

import android.util.Log

/**
 * Writes errors to logcat; warnings and info messages are dropped.
 */
class DefaultLogger : ILogger {
    override fun warning(message: String) {
    }

    override fun error(message: String) {
        Log.e(TAG, message)
    }

    override fun info(message: String) {
    }

    companion object {
        /**
         * Logcat tag shared by every error line this logger writes.
         */
        const val TAG = "FrogSDK"
    }
}
