/*
 * Acts as the first link of a permission interceptor chain and decides whether a request may
 * continue or the user has blocked it for good. intercept lets the chain proceed when a rationale
 * could still be shown, or on Android 11 and later. Otherwise onNeverRemind shows a dialog that
 * points to the app's system settings page, then reports each permission's current grant state to
 * the request's onResult. showDialog can also be called on its own, and it posts a disabled-click
 * event for whichever button is pressed.
 */
package com.cytavel.android.odin.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.ui.AlertDialogDelegate

open class NeverRemindInterceptor(val activity: Activity) : IPermissionInterceptor {
    override fun intercept(chain: PermissionHelper.Chain) {
        val request = chain.request
        // Permissions never recorded as requested count as askable in this check, so they take the
        // proceed branch unless the storage special case rules otherwise.
        if (OdinEasyPermission.shouldShowRequestPermissionRationale(activity, *request.permissions) || (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            )
        ) {
            chain.proceed()
        } else {
            onNeverRemind(request)
        }
    }

    open fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
        if (activity is FragmentActivity) {
            // Only the first permission's title and text are shown, even for multi-permission
            // requests. Either button ends the request: onResult hears each permission's current
            // grant state.
            val onResult: () -> Unit = { permissionRequest.onResult?.invoke(permissionRequest.permissions.associateWith { OdinEasyPermission.hasPermissions(activity, it) }) }
            showDialog(activity, permissionRequest.permissions[0], onResult, onResult)
        } else {
            // showDialog needs a FragmentActivity to host the DialogFragment, so other hosts fail
            // here rather than leaving the request unanswered.
            throw IllegalArgumentException("${activity.javaClass.canonicalName} is not FragmentActivity!")
        }
    }

    companion object {
        fun showDialog(
            activity: FragmentActivity,
            permission: String,
            onCancel: () -> Unit = {},
            onConfirm: () -> Unit = {}
        ) {
            val fragment: DialogFragment = AlertDialogDelegate.Builder()
                .mainTitle(OdinEasyPermission.getDenyTitleFromPermission(permission))
                .description(OdinEasyPermission.getDenyRationaleFromPermission(permission))
                .confirmString("去设置").cancelString("取消")
                .onCancel {
                    onCancel()
                    onPermissionDisabled(permission, false)
                }.onConfirmation {
                    // Opens this app's own details page in system settings, addressed by a
                    // package: URI.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:" + activity.packageName)
                    activity.startActivity(intent)
                    // onConfirm runs right after startActivity, before the user comes back, so
                    // grant states read in it reflect the moment of leaving, not changes made in
                    // settings.
                    onConfirm()
                    onPermissionDisabled(permission, true)
                }.cancelable(false)
                .build()
            // Together with cancelable(false), this keeps back presses and outside taps from
            // closing the dialog, so the user must pick one of the two buttons.
            fragment.isCancelable = false
            CoreDelegateHelper.uiUtils.showDialog(activity, fragment)
        }
    }
}
