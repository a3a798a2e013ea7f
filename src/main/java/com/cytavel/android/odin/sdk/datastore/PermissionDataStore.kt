/*
 * Keeps two string records in one named store: the permissions that were requested and when they
 * were requested. Each record is bound under its own suffix.
 */
package com.cytavel.android.odin.sdk.datastore

import com.vallenix.android.datastore.BaseDataStore

object PermissionDataStore : BaseDataStore("xyzw_odin_permission_data_store") {

    var requestedPermissions: String
        by bindDelegateField(String::class.java, "", null, suffix = "V1.0.0")
    var requestedPermissionTime: String
        by bindDelegateField(String::class.java, "", null, suffix = "V11.76.0")
}
