/*
 * Selects a state-delegate factory from a nullable type string.
 */
package com.bramenia.android.vgo.webapp

interface WebAppWebViewStateDelegateFactoryDelegate {

    fun getWebViewStateDelegateFactory(type: String?): WebAppWebViewStateDelegateFactory

}
