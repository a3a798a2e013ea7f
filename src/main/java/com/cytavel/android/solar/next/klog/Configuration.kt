/*
 * Lets callers choose whether Klog posts to its online host or its test host.
 */
package com.cytavel.android.solar.next.klog

interface Configuration {
    fun useOnlineHost(): Boolean
}
