/*
 * Used as a no-argument function. Every invocation throws NullPointerException and returns no
 * store.
 */
package com.bramenia.kmp.appconfig

private class PrefsStoreInitializer(private val client: VgoAppConfigClient) : () -> VgoKmpStore {
    override fun invoke(): VgoKmpStore {
        throw NullPointerException()
    }
}
