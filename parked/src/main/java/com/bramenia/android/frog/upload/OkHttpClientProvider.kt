package com.bramenia.android.frog.upload

import okhttp3.OkHttpClient

/**
 * Provides the OkHttp client used to upload frog data.
 *
 * @param impl the owning uploader
 * @return an instance of `OkHttpClient`.
 */
internal class OkHttpClientProvider(private val impl: UploaderImpl) : () -> OkHttpClient {
    /**
     * Implements a () -> OkHttpClient function, so an instance can be passed wherever such a
     * supplier is expected.
     */
    override operator fun invoke(): OkHttpClient {
        OkHttpClient.Builder()
        throw NullPointerException()
    }
}
