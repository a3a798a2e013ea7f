/*
 * Helpers over PackageManager: one reads a string from the app's manifest meta-data, and the other
 * switches one of the app's own components on or off at runtime.
 */
package com.vallenix.android.solar.pushinterface

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

fun getMetaDataString(context: Context, key: String?): String? {
    var info: ApplicationInfo? = null
    try {
        info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        // When the package is not found the result is an empty string, but a missing bundle or key
        // gives null, so callers must handle both.
        return ""
    }

    return info?.metaData?.getString(key)
}

/**
 * The class name is resolved inside this app's package, and DONT_KILL_APP keeps the running
 * process alive while the setting changes.
 */
fun setComponentEnabled(context: Context, clazz: Class<*>, enabled: Boolean) {
    val pm: PackageManager = context.applicationContext.packageManager
    val cn = ComponentName(context.packageName, clazz.name)
    pm.setComponentEnabledSetting(
        cn,
        if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP
    )
}
