/*
 * Holds the identifiers PushLog reads from memory or from preferences via Gson; null fields are
 * left out of reports.
 */
package com.vallenix.android.solar.push.log

class PushLogInfo {
    var userId: String? = null
    var deviceId: String? = null
    var productId: Int? = null
    var appId: Int? = null
    var projectId: Int? = null
    var clientType: Int? = null
    var vendor: String? = null
    var version: String? = null
}
