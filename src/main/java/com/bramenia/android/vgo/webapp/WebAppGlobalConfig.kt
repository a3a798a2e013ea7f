/*
 * Process-wide mutable holder for one optional WebAppApiConfig, null until assigned.
 */
package com.bramenia.android.vgo.webapp

object WebAppGlobalConfig {

    var webAppApiConfig: WebAppApiConfig? = null

}
