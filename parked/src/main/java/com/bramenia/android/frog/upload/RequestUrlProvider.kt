package com.bramenia.android.frog.upload

import android.net.Uri
import java.net.URL

/**
 * Provides the uploading url via a specified frog service URL.
 *
 * @param serviceUrl The frog service URL.
 * @return the actual frog uploading URL.
 */
internal class RequestUrlProvider(private val serviceUrl: String, private val impl: UploaderImpl) : () -> URL {

    override operator fun invoke(): URL {
        // serviceUrl is used as given, with nothing added; a value without a protocol makes the
        // URL constructor throw MalformedURLException.
        return Uri
            .parse(serviceUrl)
            .buildUpon()
            .build()
            .toString()
            .let(::URL)
    }
}
