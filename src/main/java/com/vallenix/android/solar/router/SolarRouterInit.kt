/*
 * Holds the global delegate; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.vallenix.android.solar.router

object SolarRouterInit {

    lateinit var solarRouterDelegate: SolarRouterDelegate
}
