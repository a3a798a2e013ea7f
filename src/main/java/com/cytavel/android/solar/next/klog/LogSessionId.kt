/*
 * Holds the session id stamped into each KLoggerImpl entry, plus a session cache.
 */
package com.cytavel.android.solar.next.klog

object LogSessionId {

    var sessionId: String = ""

    val sessionCache = LinkedHashMap<String, String>()
}
