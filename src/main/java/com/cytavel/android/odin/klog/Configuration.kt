/*
 * Tells Klog whether to send logs to the production or staging endpoint.
 */
package com.cytavel.android.odin.klog

interface Configuration {

    fun isProductionEnv(): Boolean
}
