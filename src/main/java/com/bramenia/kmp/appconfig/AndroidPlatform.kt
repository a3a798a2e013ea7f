/*
 * Names the Android platform by the device's SDK level, such as "Android 34".
 */
package com.bramenia.kmp.appconfig

import android.os.Build

class AndroidPlatform : Platform {
    private val name: String = "Android ${Build.VERSION.SDK_INT}"
}
