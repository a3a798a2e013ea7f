/*
 * Hook whose prepare() runs each time RouterSchemeWrapper reports its scheme.
 */
package com.vallenix.android.solar.router

interface SolarRouterDelegate {

    fun prepare()
}
