/*
 * Maps Build field names to readers, so each value is read when invoked rather than at load.
 */
package com.cytavel.android.solar.privacy.track.hook

import android.os.Build
import android.util.ArrayMap

/**
 * [android.os.Build]
 */
object BuildValueHandler {
    val handlers = ArrayMap<String, () -> String?>().apply {
        put("SERIAL", { Build.SERIAL })
    }
}
