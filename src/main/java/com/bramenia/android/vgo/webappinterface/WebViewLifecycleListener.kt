/*
 * Callbacks invoked when the WebView resumes or pauses.
 */
package com.bramenia.android.vgo.webappinterface

interface WebViewLifecycleListener {
    /**
     * webviewResume时回调
     */
    fun onResume()

    /**
     * webViewPause时回调
     */
    fun onPause()
}
