/*
 * Receives broadcast data of any type, including null, through notify.
 */
package com.cytavel.android.odin.webapp.bridge

interface IBroadCastObserver {
    fun notify(data: Any?)
}
