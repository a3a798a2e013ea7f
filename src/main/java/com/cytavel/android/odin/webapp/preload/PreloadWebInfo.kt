package com.cytavel.android.odin.webapp.preload

import android.net.Uri

data class PreloadWebInfo(val webViewUrl: String) {
    private val uri = Uri.parse(webViewUrl)

    /**
     * Matches on path and fragment only; slashes are stripped from this fragment and the
     * target's.
     */
    fun isWebViewUrlEqual(targetUrl: String): Boolean {
        val targetUri = Uri.parse(targetUrl)
        if (targetUri.path == uri.path && (targetUri.fragment?.replace("/", "") ?: "") == (uri.fragment?.replace("/",
                ""
            ) ?: "")
        )
            return true
        return false
    }
}
