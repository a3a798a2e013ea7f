package com.bramenia.kmp.appconfig

private class VgoAppConfigClientStoreName2(private val client: VgoAppConfigClient) : () -> String {
    override fun invoke(): String {
        throw NullPointerException()
    }
}
