/*
 * Pairs a permission name with a go2Setting flag as immutable data.
 */
package com.cytavel.android.odin.utils

data class PermissionDisabledClickEvent(
    val permission: String,
    val go2Setting: Boolean
)
