package com.cytavel.android.odin.sdk.core

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.sdk.util.permission.NeverRemindInterceptor
import com.cytavel.android.odin.sdk.util.permission.OdinEasyPermission
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.cytavel.android.solar.next.core.utils.PermissionDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class PermissionDelegateImpl : PermissionDelegate, OdinProductImpl {

    override fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String?,
    ): PermissionHelper {

        return OdinEasyPermission.a(
            activity,
            permissions,
            NeverRemindInterceptor(activity)
        )
    }

    /**
     * The varargs are spread so each permission is passed as its own argument.
     */
    override fun hasPermissions(context: Context, vararg perms: String): Boolean {
        return OdinEasyPermission.b(context, *perms)
    }

    override fun onPermissionDenied(
        activity: Activity,
        deniedPermissions: List<String>,
        refuseTextSecond: String?,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // An empty list returns before either callback runs; otherwise only the first denied
        // permission is passed on.
        if (deniedPermissions.isEmpty()) {
            return
        }
        val permission = deniedPermissions.first()
        // activity must be a FragmentActivity, or this cast throws ClassCastException.
        NeverRemindInterceptor.a(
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

        // Like the overload above, but b is overridden to hand the request to neverRemindEvent;
        // with a null event, b does nothing.
        return OdinEasyPermission.a(
            activity,
            permissions,
            object : NeverRemindInterceptor(activity) {
                override fun b(permissionRequest: PermissionHelper.PermissionRequest) {
                    neverRemindEvent?.onNeverRemind(permissionRequest)
                }
            }
        )
    }
}
