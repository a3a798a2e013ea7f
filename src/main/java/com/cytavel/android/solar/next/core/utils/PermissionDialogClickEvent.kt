package com.cytavel.android.solar.next.core.utils

/**
 * 【权限弹窗事件】
 */
data class PermissionDialogClickEvent(
    val permission: String,
    val isAllowed: Boolean
)
