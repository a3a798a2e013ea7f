package com.bramenia.android.frog.upload

import android.net.Uri
import java.net.URL

/**
 * Provides the frog test server uploading URL.
 *
 * @return the frog uploading URL.
 */
internal class FastTestUrlProvider(private val impl: UploaderImpl) : () -> URL {

    override operator fun invoke(): URL {
        // Ignores impl and always returns the same test-server URL; the builder adds no path or
        // query.
        return Uri
            .parse("https://stats.example/frog-test-server/statV4")
            .buildUpon()
            .build()
            .toString()
            .let(::URL)
    }
}
