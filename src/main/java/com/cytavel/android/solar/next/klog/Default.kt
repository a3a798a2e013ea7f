/*
 * Fallback configuration that always selects the test host.
 */
package com.cytavel.android.solar.next.klog

internal class Default : Configuration {
    override fun useOnlineHost(): Boolean {
        return false
    }
}
