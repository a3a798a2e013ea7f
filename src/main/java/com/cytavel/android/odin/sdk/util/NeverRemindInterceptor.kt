/*
 * Decides whether a permission request may continue or should send the user to the app's system
 * settings page instead. intercept asks OdinEasyPermission whether any requested permission can
 * still be asked. If none can and the device is below API 30, showSettingsDialog replaces the
 * system prompt; otherwise the chain proceeds. The companion showDialog picks the dialog texts
 * from the permission. On either button it runs the caller's callback and then posts a
 * PermissionDisabledClickEvent on the "permission_disabled_click_event" channel, with true only
 * when the user chose settings.
 */
package com.cytavel.android.odin.sdk.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.IPermissionInterceptor
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.PermissionDisabledClickEvent

/**
 * intercept is final, so subclasses can only change what happens when nothing is askable, by
 * overriding showSettingsDialog. The same activity is used for the permission checks and as the
 * dialog host.
 */
open class NeverRemindInterceptor(val activity: Activity) : IPermissionInterceptor {


    /**
     * Each call takes exactly one path: chain.proceed() or the settings dialog. On the dialog path
     * the chain never proceeds, and the request ends through its onResult callback.
     */
    final override fun intercept(chain: PermissionHelper.Chain) {
        val request = chain.request

        // True when at least one permission can still be asked for; storage requests also
        // need both storage permissions to be granted or still askable.
        fun checkPermission(): Boolean {
            // getOrNull keeps an empty request from throwing here; with no permissions the storage
            // branch is skipped and any() below returns false.
            val firstPermission = request.permissions.getOrNull(0)
            val isReadExternalStorage = firstPermission == Manifest.permission.READ_EXTERNAL_STORAGE
            val isWriteExternalStorage = firstPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE
            if (isReadExternalStorage || isWriteExternalStorage) {
                // A storage request fails the check when either storage permission is neither
                // granted nor askable. Example: a request for READ_EXTERNAL_STORAGE where READ is
                // still askable but WRITE was requested before and now gets no rationale returns
                // false.
                val isNotAskWriteStoragePermission =
                    OdinEasyPermission.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || OdinEasyPermission.shouldAskPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                val isNotAskReadStoragePermission =
                    OdinEasyPermission.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || OdinEasyPermission.shouldAskPermission(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                if (!isNotAskWriteStoragePermission || !isNotAskReadStoragePermission) return false
            }
            // A permission never recorded as requested counts as askable, so a first-time request
            // always passes this check.
            return request.permissions.any {
                return@any OdinEasyPermission.shouldAskPermission(
                    activity,
                    it
                )
            }
        }

        if (!checkPermission()) {
            // On API 30 and above the chain proceeds even when nothing is askable.
            if (Build.VERSION.SDK_INT < 30) {
                showSettingsDialog(request)
            } else {
                chain.proceed()
            }
        } else {
            chain.proceed()
        }
    }

    /**
     * Builds the text from the first permission only, with no description; either button ends the
     * request, so onResult hears each permission's current grant state. The request must hold at
     * least one permission, and the activity must be a FragmentActivity or this throws.
     */
    open fun showSettingsDialog(request: PermissionHelper.PermissionRequest) {
        if (activity is FragmentActivity) {
            // Grant states are read when a button is pressed, not when the dialog opens.
            val onResult: () -> Unit = { request.onResult?.invoke(request.permissions.associateWith { OdinEasyPermission.hasPermissions(activity, it) }) }
            showDialog(activity, request.permissions[0], onResult, onResult, null

            )
        } else {
            throw IllegalArgumentException("${activity.javaClass.canonicalName} is not FragmentActivity!")
        }
    }


    companion object {
        fun showDialog(
            activity: FragmentActivity,
            permission: String,
            onCancel: () -> Unit,
            onConfirm: () -> Unit,
            description: String?
        ) {
            // Only RECORD_AUDIO gets its own cancel text; every other permission shares the
            // default.
            val cancelString: String = when (permission) {
                Manifest.permission.RECORD_AUDIO -> "以后再说"

                else -> {
                    "取消"
                }
            }

            val title: String = when (permission) {
                Manifest.permission.CAMERA -> "相机权限获取失败"

                Manifest.permission.RECORD_AUDIO -> "您尚未开启麦克风权限"

                else -> {
                    "小猿提示"
                }
            }

            // The app name comes from the application's resources, not the activity's.
            val appName: String = CoreDelegateHelper.getApplication().instance.resources.getString(
                R.string.app_name
            )

            // A non-null description replaces the per-permission text entirely. Both location
            // permissions share one message, and unlisted permissions get a generic one.
            val content: String = description ?: when (permission) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> "相册权限未开启，请到系统设置页中允许${appName}使用相册"
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储权限未开启，请到系统设置页中允许${appName}使用存储"

                Manifest.permission.RECORD_AUDIO -> "麦克风权限未开启，请到系统设置页中允许${appName}使用麦克风"
                Manifest.permission.CAMERA -> "相机权限未开启，请到系统设置页中允许${appName}使用相机"
                Manifest.permission.ACCESS_FINE_LOCATION -> "位置信息权限未开启，请到系统设置页中允许${appName}使用位置信息"
                Manifest.permission.ACCESS_COARSE_LOCATION -> "位置信息权限未开启，请到系统设置页中允许${appName}使用位置信息"
                else -> "权限未开启，请到系统设置页中允许${appName}使用权限"
            }

            val dialog =
                AlertDialogDelegate.Builder().mainTitle(title).description(content).confirmString("去设置")
                    .cancelString(cancelString).onCancel {
                        // The caller's callback runs before the event is posted, and the event
                        // carries false.
                        onCancel.invoke()
                        LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event")
                            .post(
                                PermissionDisabledClickEvent(permission, false)
                            )

                    }.onConfirmation {
                        // Opens the details screen for this package through a "package:" URI.
                        // onConfirm runs right after startActivity, so a caller reading grant
                        // states there sees them as they were before any change in settings.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val packageName = activity.packageName
                        val uri = Uri.parse("package:$packageName")
                        intent.data = uri
                        activity.startActivity(intent)
                        onConfirm.invoke()
                        LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event")
                            .post(
                                PermissionDisabledClickEvent(permission, true)
                            )
                    }.cancelable(false).build()
            // Cancelable is switched off both on the builder and on the built dialog, so back
            // presses and outside taps do not dismiss it.
            dialog.isCancelable = false
            CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
        }
    }
}
