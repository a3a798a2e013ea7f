/*
 * Declares permission helpers: a check for held permissions, PermissionHelper factories with an
 * optional rationale and never-remind callback, and a handler for denied permissions with cancel
 * and confirm callbacks.
 */
package com.cytavel.android.odin.core.utils

import android.app.Activity
import android.content.Context
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * permission代码代理
 */
interface PermissionDelegate : IServiceProvider {

    /**
     * perms is a vararg, so an existing array must be passed with the spread operator, as in
     * hasPermissions(ctx, *array).
     */
    fun hasPermissions(context: Context, vararg perms: String): Boolean

    fun createPermissionHelper(activity: Activity, permissions: Array<String>, rationale: String? = null): PermissionHelper

    fun createPermissionHelper(activity: Activity,
                                       permissions: Array<String>,
                                       rationale: String? = null,
                                       neverRemindEvent: NeverRemindEvent? = null) : PermissionHelper

    /**
     * Both callbacks default to empty lambdas, so callers pass only the ones they need.
     */
    fun onPermissionDenied(activity: Activity,
                                    deniedPermissions: List<String>,
                                    onCancel: () -> Unit = {},
                                    onConfirm: () -> Unit = {})
}
