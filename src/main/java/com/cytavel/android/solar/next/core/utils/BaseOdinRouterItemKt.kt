/*
 * Host names returned by the Odin and Solar router base classes.
 */
@file:JvmName("BaseOdinRouterItemKt")

package com.cytavel.android.solar.next.core.utils

const val ODIN_HOST = "odin-xyzw"

const val SOLAR_HOST = "solar"
