/*
 * Two lazily created Compose boolean states shared at package level, each starting false.
 */
@file:JvmName("QuickLoginHelperKt")

package com.cytavel.android.odin.business.login.quick

import androidx.compose.runtime.mutableStateOf

val firstLazy = lazy{ mutableStateOf(false) }
val secondLazy = lazy{ mutableStateOf(false) }
