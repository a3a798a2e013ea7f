/*
 * Lets the host check, then perform, navigation for a list of URLs.
 */
package com.bramenia.android.vgo.basewebapi

import android.app.Activity

interface WebAppRouterDelegate {
    fun routable(urls: List<String>): Boolean

    fun route(activity: Activity, urls: List<String>) : Boolean
}
