/*
 * routable tests a URL list without an activity, and route acts on the list from an activity and
 * also returns a Boolean.
 */
package com.bramenia.android.vgo.commonwebapi

import android.app.Activity

interface WebAppRouterDelegate {
    fun routable(urls: List<String>): Boolean

    fun route(activity: Activity, urls: List<String>): Boolean
}
