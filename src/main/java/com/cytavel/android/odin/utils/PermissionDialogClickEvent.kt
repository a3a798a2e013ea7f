/*
 * Event payload: a permission and whether the user allowed it.
 */
package com.cytavel.android.odin.utils

data class PermissionDialogClickEvent(val permission: String, val isAllowed: Boolean)
