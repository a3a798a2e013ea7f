/*
 * Holds the AlertDialogDelegate looked up from the service registry once, on first access, and
 * shared by the Builder and the companion.
 */
@file:JvmName("AlertDialogDelegateKt")

package com.cytavel.android.odin.core.ui

import com.bramenia.android.leo.service.loader.LeoServiceRegistry

private val normalAlertDialogBuilderLazy = lazy { LeoServiceRegistry.getService(AlertDialogDelegate::class.java) }
internal val normalAlertDialogBuilder: AlertDialogDelegate get() = normalAlertDialogBuilderLazy.value
