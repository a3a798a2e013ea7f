/*
 * Stores the requested permissions as one JSON string in "permission_data_store", reachable only
 * through the getter and setter functions.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi

object PermissionDataStore : BaseDataStore("permission_data_store") {
    // 已申请权限列表的 json
    @get:JvmName("getRequestedPermissionsJson")
    private var requestedPermissions by bindDelegateField(String::class.java, "", null, "V1.0.0")

    fun getRequestedPermissions(): List<String> =
        JsonMapperByMoshi.jsonToList(requestedPermissions, String::class.java).orEmpty()

    fun setRequestedPermissions(permissions: List<String>) {
        // If listToJson returns null, an empty string is stored.
        requestedPermissions = JsonMapperByMoshi.listToJson(permissions, String::class.java) ?: ""
    }
}
