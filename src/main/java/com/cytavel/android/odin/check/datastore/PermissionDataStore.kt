/*
 * Records, per permission name, when it was last denied, keeping all timestamps in one JSON map
 * string. It reports whether a denial lies within the last two days and skips updates while the
 * earlier one still does.
 */
package com.cytavel.android.odin.check.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import java.util.concurrent.TimeUnit

object PermissionDataStore : BaseDataStore("odin_check_permission_data_store") {
    // 最近一次拒绝该权限的时间戳
    private var deniedPermissionTimestampMap: String by bindDelegateField("", version = "V1.13.0")

    /**
     * 该权限最近是否拒绝过
     */
    fun isPermissionDeniedRecently(permission: String): Boolean {
        // A permission never recorded reads as 0, so the gap to now far exceeds two days and the
        // result is false.
        val lastDeniedTimestamp = getDeniedPermissionTimestamps()[permission] ?: 0L
        val now = System.currentTimeMillis()
        // 最近拒绝该权限的时间在2天以内
        return now - lastDeniedTimestamp < TimeUnit.DAYS.toMillis(2)
    }

    /**
     * 更新权限拒绝时间戳
     */
    fun updateDeniedPermissionTimestamp(permission: String) {
        // Keeps the first timestamp of a window: denials on day 0 and day 1 leave day 0 stored, so
        // the permission stops counting as recent from day 2.
        if (isPermissionDeniedRecently(permission)) {
            return
        }
        setDeniedPermissionTimestamps(getDeniedPermissionTimestamps().toMutableMap().apply {
            put(permission, System.currentTimeMillis())
        })
    }

    /**
     * 更新权限拒绝时间戳
     */
    fun updateDeniedPermissionTimestamp(permission: List<String>) {
        permission.forEach {
            updateDeniedPermissionTimestamp(it)
        }
    }

    private fun getDeniedPermissionTimestamps(): Map<String, Long> =
        JsonMapperByMoshi.jsonToMap(deniedPermissionTimestampMap, String::class.java, Long::class.java) ?: emptyMap()

    private fun setDeniedPermissionTimestamps(map: Map<String, Long>) {
        deniedPermissionTimestampMap = JsonMapperByMoshi.mapToJson(map, String::class.java, Long::class.java) ?: ""
    }
}
