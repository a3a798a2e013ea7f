package com.bramenia.android.vgo.webappinterface

/**
 * Page load events of a web app: start, then success or fail, then finish.
 */
interface WebAppLoadListener {
    fun onLoadStart()

    fun onLoadSuccess()

    fun onLoadFinish()

    fun onLoadFail(errorCode: Int)
}
