/*
 * Produces a WebAppWebViewStateDelegate on each create() call.
 */
package com.bramenia.android.vgo.webapp

interface WebAppWebViewStateDelegateFactory {

    fun create(): WebAppWebViewStateDelegate

}
