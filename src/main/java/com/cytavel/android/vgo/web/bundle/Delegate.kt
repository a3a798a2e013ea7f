package com.cytavel.android.vgo.web.bundle

import java.io.File

/**
 * What WebBundleManager needs from the host: the api, the bundle directory and the host state.
 */
interface Delegate {
    val service: ApiService

    val bundleDir: File

    fun refresh()

    fun isNotOnline(): Boolean

    fun useOnlineHost(): Boolean
}
