/*
 * Declares two string getters a host implements, with no defaults.
 */
package com.bramenia.android.vgo.basewebapi

interface WebAppAppConfigDelegate {
    fun getAppVersion(): String

    fun getUniquePsuedoID(): String
}
