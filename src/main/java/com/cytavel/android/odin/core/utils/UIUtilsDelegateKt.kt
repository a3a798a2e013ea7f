/*
 * Toast duration constants; TOAST_VERY_SHORT is the default for UIUtilsDelegate.toast.
 */
@file:JvmName("UIUtilsDelegateKt")

package com.cytavel.android.odin.core.utils

const val TOAST_LONG = 3500

const val TOAST_SHORT = 2000

const val TOAST_VERY_SHORT = 1500
