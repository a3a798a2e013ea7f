/*
 * Exposes a config key computed once, on first read, by adding the host prefix to a fixed name.
 */
@file:JvmName("LayoutResourceConfigDataKt")

package com.cytavel.android.odin.check.layout

import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix

val ODIN_AUTO_BOX_SELECTION_CONFIG: String by lazy { getAutoBoxSelectionConfigKey() }

private fun getAutoBoxSelectionConfigKey(): String {
    return "odin.autoBoxSelection.config".wrapOrionHostPrefix()
}
