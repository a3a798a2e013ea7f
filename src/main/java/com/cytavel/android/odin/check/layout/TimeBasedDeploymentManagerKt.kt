/*
 * Holds how many over-limit timings an md5 may record before it is no longer enabled.
 */
@file:JvmName("TimeBasedDeploymentManagerKt")

package com.cytavel.android.odin.check.layout

internal const val EXCEED_TIME_LIMIT = 3
