/*
 * String keys that name the permission dialog click event and the disabled-permission click event.
 */
package com.cytavel.android.solar.next.core.utils

const val PERMISSION_DIALOG_CLICK_EVENT = "permission_dialog_click_event"

const val PERMISSION_DISABLED_CLICK_EVENT = "permission_disabled_click_event"
