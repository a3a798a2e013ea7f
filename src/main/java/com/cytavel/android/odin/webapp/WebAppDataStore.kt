/*
 * Stores two persisted Boolean flags, each false by default. changeStageUrl reads
 * isUseStageH5Page.
 */
package com.cytavel.android.odin.webapp

import com.vallenix.android.datastore.BaseDataStore

object WebAppDataStore : BaseDataStore("odin_=web_app_data_store") {
    var isUseStageH5Page: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")
    var isWebViewGpuCacheDel: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.3.0")
}
