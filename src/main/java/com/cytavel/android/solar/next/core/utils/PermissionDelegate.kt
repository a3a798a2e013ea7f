/*
 * Service interface for permission checks, last-request timestamps, building PermissionHelper
 * instances and showing the denial dialog, whose callbacks default to no-ops.
 */
package com.cytavel.android.solar.next.core.utils

import android.app.Activity
import android.content.Context

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.bramenia.android.leo.service.api.IServiceProvider

interface PermissionDelegate : IServiceProvider {

    /**
     * 上次询问是否允许使用权限
     * @param permission: 权限，@see android.Manifest.permission
     */
    fun lastRequestPermissionTime(permission: String): Long

    /**
     * 判断是否有权限
     */
    fun hasPermissions(context: Context, vararg perms: String): Boolean

    /**
     * 创建 Leo 内部权限 Helper
     */
    fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String? = null,
        neverRemindEvent: NeverRemindEvent? = null
    ): PermissionHelper

    /**
     * The two overloads differ only by neverRemindEvent; because Kotlin prefers the candidate with
     * fewer unfilled default parameters, a call that omits it selects this one and a call that
     * passes it selects the other.
     */
    fun createPermissionHelper(
        activity: Activity,
        permissions: Array<String>,
        rationale: String? = null,
    ): PermissionHelper


    /**
     * 当权限再次被拒绝时，显示拒绝权限的 弹窗
     */
    fun onPermissionDenied(
        activity: Activity,
        deniedPermissions: List<String>,
        refuseTextSecond: String? = null,
        onCancel: () -> Unit = { },
        onConfirm: () -> Unit = { },
    )
}
