package com.cytavel.android.solar.searchsdkapi.ui

/**
 * UI settings a product hands to the search pages through SolarUIConfigDelegate.
 */
open class CameraUIConfig
