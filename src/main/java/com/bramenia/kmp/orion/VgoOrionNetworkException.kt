/*
 * Throwable that carries an error message and can be constructed only within this module.
 */
package com.bramenia.kmp.orion

class VgoOrionNetworkException internal constructor(errorMsg: String?) : Throwable(errorMsg)
