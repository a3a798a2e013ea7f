/*
 * Data for a click on a disabled permission: which permission it concerns, and a go2Setting flag.
 */
package com.cytavel.android.solar.next.core.utils

data class PermissionDisabledClickEvent(
    val permission: String,
    val go2Setting: Boolean,
)
