/*
 * Wraps the request's result callback. Once any result arrives, the requested permissions are
 * merged into the stored list and each one gets the current time in the stored time map. The
 * earlier callback then runs with the same result.
 */
package com.cytavel.android.odin.sdk.util.permission

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi

class PermissionRequestedRecorder : IPermissionInterceptor {
    override fun intercept(chain: PermissionHelper.Chain) {
        val request = chain.request
        val callback = request.onResult
        // Runs on a grant and on a denial alike. Example: stored [CAMERA] and a request for
        // [CAMERA, RECORD_AUDIO] store [CAMERA, RECORD_AUDIO], and both keys in the time map get
        // the same now.
        request.onResult = { result ->
            // 记录申请过的权限，供 shouldShowRequestPermissionRationale 判断
            val requested =
                JsonMapperByMoshi.jsonToList<String>(PermissionDataStore.requestedPermissions, String::class.java)
                    ?: emptyList()
            PermissionDataStore.requestedPermissions =
                JsonMapperByMoshi.listToJson((requested + request.permissions).distinct(), String::class.java).orEmpty()
            // 记录每个权限的申请时间（permission -> time），供两天内不重复申请的判断
            val times = JsonMapperByMoshi.jsonToMap(
                PermissionDataStore.requestedPermissionTime, String::class.java, Long::class.java
            ) ?: emptyMap()
            val now = System.currentTimeMillis()
            PermissionDataStore.requestedPermissionTime = JsonMapperByMoshi.mapToJson(
                times + request.permissions.associateWith { now }, String::class.java, Long::class.java
            ).orEmpty()
            callback?.invoke(result)
        }
        // The callback is swapped before proceeding, so the result reported down the chain goes
        // through the wrapper.
        chain.proceed()
    }
}
