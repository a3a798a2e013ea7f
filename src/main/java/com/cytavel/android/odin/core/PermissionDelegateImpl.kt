/*
 * Implements the permission delegate by forwarding to OdinEasyPermission and
 * NeverRemindInterceptor. It builds permission helpers, checks granted permissions, shows a dialog
 * for the first denied permission and reads the last request time from PermissionDataStore. The
 * two helper builders differ only in what happens once a permission is permanently denied: one
 * passes that request to the caller's NeverRemindEvent, the other keeps the interceptor's own
 * showSettingsDialog.
 */
package com.cytavel.android.odin.core

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.cytavel.android.odin.sdk.util.permission.NeverRemindInterceptor
import com.cytavel.android.odin.sdk.util.permission.OdinEasyPermission
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.cytavel.android.solar.next.core.utils.PermissionDelegate
import com.bramenia.android.leo.service.api.ServiceImpl
import com.bramenia.android.vgo.json.JsonMapperByMoshi

@ServiceImpl
class PermissionDelegateImpl : PermissionDelegate, OdinProductImpl {

    override fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String?,
        neverRemindEvent: NeverRemindEvent?
    ): PermissionHelper {
        return OdinEasyPermission.buildPermissionHelper(activity, permissions, object : NeverRemindInterceptor(activity) {
            // Overriding without calling super replaces the interceptor's settings dialog with the
            // caller's event, so a null neverRemindEvent means nothing is shown at all.
            override fun showSettingsDialog(permissionRequest: PermissionHelper.PermissionRequest) {
                neverRemindEvent?.onNeverRemind(permissionRequest)
            }
        })
    }

    override fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String?
    ): PermissionHelper {
        return OdinEasyPermission.buildPermissionHelper(activity, permissions, NeverRemindInterceptor(activity))
    }

    override fun hasPermissions(context: Context, vararg perms: String): Boolean {
        return OdinEasyPermission.hasPermissions(context, *perms)
    }

    override fun onPermissionDenied(
        activity: Activity,
        deniedPermissions: List<String>,
        refuseTextSecond: String?,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // An empty list shows no dialog. Otherwise only the first denied permission is explained,
        // e.g. [CAMERA, RECORD_AUDIO] shows a dialog for CAMERA alone.
        if (deniedPermissions.isEmpty()) return

        val permission = deniedPermissions.first()
        // The activity is cast before use, so callers must pass a FragmentActivity.
        NeverRemindInterceptor.showPermissionDialog(
            activity as FragmentActivity,
            permission, onCancel, onConfirm, refuseTextSecond
        )
    }

    override fun lastRequestPermissionTime(permission: String): Long {
        // Request timestamps are stored as a JSON map from permission to time
        val timeStamps = JsonMapperByMoshi.jsonToMap(
            PermissionDataStore.requestedPermissionTime,
            String::class.java,
            Long::class.java
        )
        // A null map or a permission with no entry both yield 0L, so callers get 0 when no request
        // time is recorded.
        return timeStamps?.get(permission) ?: 0L
    }
}
