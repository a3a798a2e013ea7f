/*
 * Maps SolarWebUtils.isUseCompatWebUrl to a device level: true gives "1", false gives "0".
 */
package com.cytavel.android.solar.next.core.utils

object DeviceLevel {

    fun getLevel(): String {
        return if (isLowDevice()) "1" else "0"
    }

    fun isLowDevice(): Boolean {
        return SolarWebUtils.isUseCompatWebUrl
    }

    const val KEY_DEVICE_LEVEL = "deviceLevel"
}
