package com.cytavel.android.odin.privacy.track.hook

import android.util.ArrayMap

object BuildValueHandler {
    // Replacement value providers for android.os.Build fields, keyed by field name
    @JvmField
    val valueHandlers = ArrayMap<String, () -> String>().apply {
        // Only SERIAL is replaced; lookups for any other Build field find no entry.
        put("SERIAL") { "" }
    }
}
