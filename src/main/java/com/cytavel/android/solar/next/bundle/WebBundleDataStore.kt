package com.cytavel.android.solar.next.bundle

import com.vallenix.android.datastore.BaseDataStore

object WebBundleDataStore : BaseDataStore("odin_web_bundle_data_store") {
    var enableWebBundleDebugToast: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.6.0")
    var bundleEnabled: Boolean by bindDelegateField(Boolean::class.javaObjectType, true, null, "V1.6.0")
}
