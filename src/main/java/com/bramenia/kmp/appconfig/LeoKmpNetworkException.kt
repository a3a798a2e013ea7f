/*
 * Exception type carrying a network error message, which may be null.
 */
package com.bramenia.kmp.appconfig

class LeoKmpNetworkException(errorMsg: String?) : Exception(errorMsg) {
}
