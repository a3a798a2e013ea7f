@file:JvmName("OrionBooleanDataKt")

package com.cytavel.android.odin.check.data

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix

// Read once from the Orion config; login is forced when no value is configured.
val isForceLogin: Boolean by lazy {
    CoreDelegateHelper.getOrionHelper().get(wrapOrionHostPrefix("odin.composition.needLogin"), OrionBooleanData::class.java)?.let {
        // A configured false is kept; only a missing entry falls back to true.
        return@let it.enable
    }?: true
}
