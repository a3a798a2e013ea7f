package com.bramenia.kmp.appconfig

private class VgoAppConfigClientPrefs2(private val client: VgoAppConfigClient) : () -> VgoKmpStore {
    override fun invoke(): VgoKmpStore {
        throw NullPointerException()
    }
}
