/*
 * Answers one Boolean query about whether a user is logged in.
 */
package com.bramenia.android.vgo.webapp

interface WebAppUserDelegate {

    fun isUserLogin(): Boolean

}
