/*
 * Reports login state and starts login from an activity with string parameters.
 */
package com.bramenia.android.vgo.basewebapi

import android.app.Activity

interface WebAppUserDelegate {

    fun isUserLogin(): Boolean
    
    fun toLogin(activity: Activity, loginParams:Map<String, String>)
}
