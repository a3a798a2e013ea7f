package com.cytavel.android.solar.next.core.configuration

import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Orion keys are kept apart per host product: the key is prefixed with the host's product id,
 * e.g. "odin.mainPage.materials" in host 611 becomes "611.odin.mainPage.materials".
 */
fun wrapOrionHostPrefix(key: String): String {
    return "${CoreDelegateHelper.appConfig.hostProductId}.$key"
}

@JvmName("wrapOrionHostPrefixOf")
fun String.wrapOrionHostPrefix(): String = wrapOrionHostPrefix(this)
