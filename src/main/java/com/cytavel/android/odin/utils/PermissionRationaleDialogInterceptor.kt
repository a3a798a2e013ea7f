/*
 * Intercepts a permission request by showing a non-cancelable dialog before the chain continues.
 * Confirming calls chain.proceed, while cancelling stops the chain and reports each requested
 * permission's current grant state through onResult. The title is the given rationale, or one
 * looked up from the first permission when that is null.
 */
package com.cytavel.android.odin.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.ui.AlertDialogDelegate

/**
 * 权限Rationale弹窗拦截器
 */
class PermissionRationaleDialogInterceptor(val activity: Activity,
                                           private val rationale: String?) : IPermissionInterceptor {
    override fun intercept(chain: PermissionHelper.Chain) {
        showPermissionHintDialog(chain.request, chain)
    }

    private fun showPermissionHintDialog(permissionRequest: PermissionHelper.PermissionRequest,
                                         chain: PermissionHelper.Chain) {

        // Reads permissions[0] for the title and both callbacks, so the request must hold at least
        // one permission.
        val dialog = AlertDialogDelegate.Builder()
            .mainTitle(rationale ?: OdinEasyPermission.getRationaleFromPermission(permissionRequest.permissions[0]))
            .confirmString("确定")
            .cancelString("取消")
            .needShowRetainImage(true)
            .onConfirmation {
                chain.proceed()
                permissionRequest.permissions[0].onClickPermissionsFunction(true)
            }.onCancel {
                // The chain is not proceeded here, and the map stores what hasPermissions returns
                // now, so permissions already granted still report true.
                val results = HashMap<String, Boolean>()
                permissionRequest.permissions.forEachIndexed { index, s ->
                    results[permissionRequest.permissions[index]] =
                        OdinEasyPermission.hasPermissions(activity, permissionRequest.permissions[index])
                }
                permissionRequest.onResult?.invoke(results)
                permissionRequest.permissions[0].onClickPermissionsFunction(false)
            }.cancelable(false).build().apply { isCancelable = false }
        // For any other Activity no dialog is shown.
        if (activity is FragmentActivity) {
            CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
        }
    }
}
