package com.cytavel.android.odin.privacy.track.hook

import android.util.ArrayMap
import com.cytavel.android.odin.check.ui.DependencyFactory

object BuildValueHandler {
    // Replacement value providers for android.os.Build fields, keyed by field name
    @JvmField
    val valueHandlers = ArrayMap<String, DependencyFactory>().apply {
        // Only SERIAL is replaced; lookups for any other Build field find no entry.
        put("SERIAL", DependencyFactory(16))
    }
}
