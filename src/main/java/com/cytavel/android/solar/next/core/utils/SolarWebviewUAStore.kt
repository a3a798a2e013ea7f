/*
 * Object holding the WebView user-agent string that SolarWebUtils writes and reads, defaulting to
 * empty.
 */
package com.cytavel.android.solar.next.core.utils

import com.vallenix.android.datastore.BaseDataStore

object SolarWebviewUAStore : BaseDataStore("SolarWebviewUAStore") {
    // 缓存的 WebView UA
    var webviewUA: String by bindDelegateField<String>("", null, "V11.79.0")
}
