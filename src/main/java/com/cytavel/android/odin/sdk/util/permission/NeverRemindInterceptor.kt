/*
 * A permission interceptor that decides whether a request continues down the chain or ends in a
 * dialog pointing the user to system settings. intercept reads a copy of the requested permissions
 * and proceeds as soon as one of them can still show a rationale; for storage requests, that check
 * runs only when both storage permissions are granted or can show a rationale. When no permission
 * proceeds, the request ends in showSettingsDialog below Android 11 and continues down the chain
 * from Android 11 on. showSettingsDialog reports every permission's grant state through
 * request.onResult after either button, and showPermissionDialog builds a non-cancelable alert
 * that opens the app's settings page on confirm and posts a PermissionDisabledClickEvent after
 * each button.
 */
package com.cytavel.android.odin.sdk.util.permission

import android.Manifest
import android.app.Activity
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper.Chain
import com.vallenix.permission.android.leo.permission.PermissionHelper.PermissionRequest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.PermissionDisabledClickEvent

open class NeverRemindInterceptor(
    private val activity: Activity
) : IPermissionInterceptor {

    /**
     * Declared final, so subclasses can override showSettingsDialog but not this decision.
     */
    final override fun intercept(chain: Chain) {
        val request = chain.request
        // The loops read this copy, while showSettingsDialog still reads request.permissions.
        val permissions = request.permissions.clone()

        // Only the first permission picks the branch. An empty array gives null from getOrNull and
        // takes the else branch, whose loop does nothing, so the request falls through to the
        // version check.
        if (permissions.getOrNull(0) == Manifest.permission.WRITE_EXTERNAL_STORAGE || permissions.getOrNull(0) == Manifest.permission.READ_EXTERNAL_STORAGE) {
            // Each of WRITE and READ must be granted or able to show a rationale before the loop
            // runs. E.g. WRITE denied with no rationale skips the loop and goes to the version
            // check, even if another permission could show a rationale.
            if ((OdinEasyPermission.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        OdinEasyPermission.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        ) &&
                (OdinEasyPermission.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        OdinEasyPermission.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        )
            ) {
                for (permission in permissions) {
                    if (OdinEasyPermission.shouldShowRequestPermissionRationale(activity, permission)) {
                        // 如果有允许不再询问的选项，就不拦截了，调用下一个拦截器
                        chain.proceed()
                        return
                    }
                }
            }
        } else {
            // Proceeds as soon as one permission can still show the system rationale; only when
            // none can does the request reach the version check.
            for (permission in permissions) {
                if (OdinEasyPermission.shouldShowRequestPermissionRationale(activity, permission)) {
                    chain.proceed()
                    return
                }
            }
        }

        // 被拒绝并且勾选了不再询问
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below Android 11 (API 30) the request ends here in the settings dialog, and
            // chain.proceed is not called on this path.
            showSettingsDialog(request)
        } else {
            // From API 30 on, the chain continues instead of showing the dialog.
            chain.proceed()
        }
    }

    open fun showSettingsDialog(request: PermissionRequest) {
        // The dialog is shown through a FragmentActivity, so any other Activity makes this throw
        // IllegalArgumentException naming the class.
        if (activity !is FragmentActivity) {
            throw IllegalArgumentException("${activity.javaClass.canonicalName} is not FragmentActivity!")
        }

        // Either button ends the request: onResult hears each permission's current grant state.
        val onResult: () -> Unit = { request.onResult?.invoke(request.permissions.associateWith { OdinEasyPermission.hasPermissions(activity, it) }) }
        // Only the first permission picks the dialog texts, and the index 0 read throws on an
        // empty array. A null message lets showPermissionDialog choose the text for each
        // permission.
        showPermissionDialog(
            activity,
            permission = request.permissions[0],
            onCancel = onResult,
            onConfirm = onResult,
            message = null,
        )
    }

    companion object {
        fun showPermissionDialog(
            activity: FragmentActivity,
            permission: String,
            onCancel: () -> Unit,
            onConfirm: () -> Unit,
            message: String?,
        ) {
            // RECORD_AUDIO gets a different cancel label from every other permission.
            val cancelString = if (permission == Manifest.permission.RECORD_AUDIO) {
                "以后再说"
            } else {
                "取消"
            }
            CoreDelegateHelper.getApplication().instance.resources.getString(R.string.app_name)
            AlertDialogDelegate.Builder().apply {
                // CAMERA and RECORD_AUDIO each get their own title, and every other permission
                // gets a shared generic one.
                mainTitle(
                    if (permission == android.Manifest.permission.CAMERA) {
                        "相机权限获取失败"
                    } else if (permission == android.Manifest.permission.RECORD_AUDIO) {
                        "您尚未开启麦克风权限"
                    } else {
                        "温馨提示"
                    }
                )
                // A non-null message replaces the text chosen for each permission. Otherwise the
                // text names the app by reading app_name from the application's resources, and
                // both location permissions share one text.
                description(message ?: when (permission) {
                    android.Manifest.permission.CAMERA -> {
                        "相机权限未开启，请到系统设置页中允许${CoreDelegateHelper.getApplication().instance.resources.getString(
                            R.string.app_name
                        )}使用相机"
                    }
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        "位置信息权限未开启，请到系统设置页中允许${CoreDelegateHelper.getApplication().instance.resources.getString(
                            R.string.app_name
                        )}使用位置信息"
                    }
                    android.Manifest.permission.RECORD_AUDIO -> {
                        "麦克风权限未开启，请到系统设置页中允许${CoreDelegateHelper.getApplication().instance.resources.getString(
                            R.string.app_name
                        )}使用麦克风"
                    }
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        "存储权限未开启，请到系统设置页中允许${CoreDelegateHelper.getApplication().instance.resources.getString(
                            R.string.app_name
                        )}使用存储"
                    }
                    android.Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        "相册权限未开启，请到系统设置页中允许${CoreDelegateHelper.getApplication().instance.resources.getString(
                            R.string.app_name
                        )}使用相册"
                    }
                    else -> {
                        "权限未开启，请到系统设置页中允许${CoreDelegateHelper.getApplication().instance.resources.getString(
                            R.string.app_name
                        )}使用权限"
                    }
                })
                confirmString("去设置")
                cancelString(cancelString)
                // Each button runs the caller's callback, then posts PermissionDisabledClickEvent
                // (false for cancel, true for confirm) on the same key.
                this.onCancel {
                    onCancel()
                    LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event")
                        .post(PermissionDisabledClickEvent(permission, false))
                }
                // startActivity runs before onConfirm and the event, so both come after the
                // settings page has been requested.
                onConfirmation {
                    // Opens this app's details page in system settings.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    activity.startActivity(intent)
                    onConfirm()
                    LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event")
                        .post(PermissionDisabledClickEvent(permission, true))
                }
                cancelable(false)
            }.build().also {
                // isCancelable = false on the built dialog stops back presses and outside taps
                // from closing it, so it closes through a button, and each button runs its
                // callback.
                it.isCancelable = false
            }.run {
                CoreDelegateHelper.getUIUtils().showDialog(activity, this)
            }
        }
    }
}
