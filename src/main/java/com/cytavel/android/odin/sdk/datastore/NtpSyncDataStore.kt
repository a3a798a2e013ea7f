/*
 * Keeps one Long time offset in a named store; before anything is written it reads as 0.
 */
package com.cytavel.android.odin.sdk.datastore

import com.vallenix.android.datastore.BaseDataStore

object NtpSyncDataStore: BaseDataStore("odin_ntp_sync_data_store") {
    var ntpTimeDiff: Long
        by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.6.0")
}
