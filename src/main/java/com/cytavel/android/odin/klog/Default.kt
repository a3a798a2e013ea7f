/*
 * Fallback configuration that reports a non-production environment; Klog uses it unless replaced.
 */
package com.cytavel.android.odin.klog

internal class Default : Configuration {
    override fun isProductionEnv(): Boolean {
        return false
    }
}
