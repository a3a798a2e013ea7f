/*
 * Fetches the registered AlertDialogDelegate from LeoServiceRegistry once, on first use, and
 * reuses it for all later calls.
 */
package com.cytavel.android.solar.next.core.ui

import com.bramenia.android.leo.service.loader.LeoServiceRegistry

internal val NormalAlertDialogBuilder: AlertDialogDelegate by lazy {
    LeoServiceRegistry.getService(AlertDialogDelegate::class.java)
}
