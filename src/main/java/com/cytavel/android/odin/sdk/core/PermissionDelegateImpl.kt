/*
 * Implements the PermissionDelegate service on top of OdinEasyPermission, attaching a
 * NeverRemindInterceptor, or a subclass of it, to each PermissionHelper it builds. Permission
 * checks go straight to OdinEasyPermission. Denials are answered with a dialog for the first
 * denied permission only. The last request time of a permission is read from a JSON map kept in
 * PermissionDataStore.
 */
package com.cytavel.android.odin.sdk.core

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
    ): PermissionHelper {

        return OdinEasyPermission.buildPermissionHelper(
            activity,
            permissions,
            NeverRemindInterceptor(activity)
        )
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
        // An empty denial list shows no dialog, and neither onCancel nor onConfirm is ever
        // invoked.
        if (deniedPermissions.isEmpty()) {
            return
        }
        // Only the first denied permission is shown; for ["CAMERA", "RECORD_AUDIO"] the dialog
        // concerns CAMERA alone.
        val permission = deniedPermissions.first()
        // The activity must be a FragmentActivity, otherwise the cast throws ClassCastException
        // before any dialog appears.
        NeverRemindInterceptor.showPermissionDialog(
            activity as FragmentActivity,
            permission,
            onCancel,
            onConfirm,
            refuseTextSecond
        )
    }

    override fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String?,
        neverRemindEvent: NeverRemindEvent?
    ): PermissionHelper {

        // Like the overload above, but showSettingsDialog is overridden to hand the request to neverRemindEvent;
        // with a null event, showSettingsDialog does nothing.
        return OdinEasyPermission.buildPermissionHelper(
            activity,
            permissions,
            object : NeverRemindInterceptor(activity) {
                override fun showSettingsDialog(permissionRequest: PermissionHelper.PermissionRequest) {
                    neverRemindEvent?.onNeverRemind(permissionRequest)
                }
            }
        )
    }

    override fun lastRequestPermissionTime(permission: String): Long {
        // requestedPermissionTime holds a JSON object mapping permission names to Long timestamps.
        val timeStamps = JsonMapperByMoshi.jsonToMap(
            PermissionDataStore.requestedPermissionTime,
            String::class.java,
            Long::class.java
        )
        // Returns 0 when the map is null or has no entry for the permission, so a never-requested
        // permission reads as time zero.
        return timeStamps?.get(permission) ?: 0L
    }
}
