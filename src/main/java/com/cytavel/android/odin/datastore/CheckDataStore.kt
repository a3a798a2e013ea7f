/*
 * Keeps check-screen flags in a store named check_data_store: four booleans for whether hints, the
 * example view or the camera dialog were shown, plus the last check type. Each one starts as false
 * or 0.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore

object CheckDataStore : BaseDataStore("check_data_store") {

    var hasShowCustomStyleHint: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")
    var hasShowCheckExampleView: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")
    var hasShowCheckResultStyleHint: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")
    var hasShowCameraMultiHintDialog: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.1.0")
    var lastCheckType: Int by bindDelegateField(Int::class.javaObjectType, 0, null, "V1.2.0")
}
