/*
 * Contract for observers that receive a single untyped data value through notify.
 */
package com.cytavel.android.solar.next.webapp.bridge

interface IBroadCastObserver {

    fun notify(data: Any?)

}
