/*
 * Wraps the request's result callback so that, when a result arrives, every requested permission
 * is added to a JSON string list kept in PermissionDataStore before the original callback runs.
 * The callback is replaced before the chain proceeds, so the rest of the chain receives the
 * wrapped callback.
 */
package com.cytavel.android.odin.sdk.util

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.google.gson.reflect.TypeToken
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.bramenia.android.vgo.json.JsonMapper

/**
 * 记录是否请求过相关权限的拦截器
 */
class PermissionRequestedRecorder: IPermissionInterceptor {

    override fun intercept(chain: PermissionHelper.Chain) {
        val originRequest = chain.request
        val originCallback = originRequest.onResult
        // Permissions are recorded whatever the grant result. For example, a stored ["CAMERA"]
        // plus a request for CAMERA and RECORD_AUDIO becomes ["CAMERA", "RECORD_AUDIO"].
        originRequest.onResult = {
            val requestedPermissionSet = originRequest.permissions.copyOf()
            val jsonRecordPermissions = PermissionDataStore.requestedPermissions
            val recordPermissions = JsonMapper.jsonToList(
                jsonRecordPermissions,
                object : TypeToken<List<String>>() {}
            )?.toMutableList() ?: mutableListOf()

            requestedPermissionSet.forEach {
                // Skips entries already stored, so repeated requests never duplicate them.
                if (!recordPermissions.contains(it)) {
                    recordPermissions.add(it)
                }
            }
            PermissionDataStore.requestedPermissions = JsonMapper.listToJson(
                recordPermissions,
                object : TypeToken<List<String>>() {}
            ) ?: ""
            originCallback?.invoke(it)
        }
        // Must run after the callback swap above, or the result would bypass the recording.
        chain.proceed()
    }
}
