/*
 * Observer that forwards each notified value to a replaceable callback and keeps an Activity
 * alongside it.
 */
package com.cytavel.android.solar.next.webapp.bridge

import android.app.Activity

data class NativeBroadCastObserver(
    val activity: Activity,
    var callback: (Any?) -> Unit,
) : IBroadCastObserver {

    override fun notify(data: Any?) {
        callback.invoke(data)
    }
}
