/*
 * Contract that reports whether the app is running outside its online environment.
 */
package com.bramenia.android.vgo.webapp

interface WebAppAppConfigDelegate {


    fun isNotOnline(): Boolean

}
