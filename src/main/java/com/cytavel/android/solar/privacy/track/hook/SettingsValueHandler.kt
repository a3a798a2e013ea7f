/*
 * Lists the Settings.Secure keys whose reads depend on consent.
 */
package com.cytavel.android.solar.privacy.track.hook

import android.provider.Settings

object SettingsValueHandler {
    val sensitiveKeys = listOf(
        Settings.Secure.ANDROID_ID,
    )
}
