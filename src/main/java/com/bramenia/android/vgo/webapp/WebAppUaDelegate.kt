/*
 * Supplies two strings: a ua name and an app version.
 */
package com.bramenia.android.vgo.webapp

interface WebAppUaDelegate {

    fun getUaName(): String

    fun getAppVersion(): String

}
