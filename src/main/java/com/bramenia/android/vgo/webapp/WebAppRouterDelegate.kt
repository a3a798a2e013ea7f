/*
 * Splits routing of a URL list into a check that needs no Activity and a Boolean-returning action
 * that needs one.
 */
package com.bramenia.android.vgo.webapp

import android.app.Activity

interface WebAppRouterDelegate {

    fun routable(urls: List<String>): Boolean

    fun route(activity: Activity, urls: List<String>): Boolean

}
