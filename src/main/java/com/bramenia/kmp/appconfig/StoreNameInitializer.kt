/*
 * Used as a no-argument function. Every invocation throws NullPointerException and returns no
 * name.
 */
package com.bramenia.kmp.appconfig

private class StoreNameInitializer(private val client: VgoAppConfigClient) : () -> String {
    override fun invoke(): String {
        throw NullPointerException()
    }
}
