/*
 * Holds the process-wide WebAppConfig. init must run before globalWebAppConfig is read, or the
 * read throws, and a later init replaces the config.
 */
package com.bramenia.android.vgo.webapp

object WebApp {

    internal lateinit var globalWebAppConfig: WebAppConfig

    fun init(webAppConfig: WebAppConfig) {
        globalWebAppConfig = webAppConfig
    }
}
