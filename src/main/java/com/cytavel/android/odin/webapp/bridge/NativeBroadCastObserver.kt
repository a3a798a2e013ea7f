/*
 * Ties a callback to an activity. notify forwards the data to the callback, which can be replaced
 * because it is a var.
 */
package com.cytavel.android.odin.webapp.bridge

import android.app.Activity

data class NativeBroadCastObserver(
    val activity: Activity,
    var callback: (data: Any?) -> Unit
) : IBroadCastObserver {
    override fun notify(data: Any?) {
        callback.invoke(data)
    }
}
