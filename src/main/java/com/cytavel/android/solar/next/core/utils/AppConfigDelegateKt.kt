/*
 * Product ID constants, exposed to Java as static fields of AppConfigDelegateKt.
 */
@file:JvmName("AppConfigDelegateKt")

package com.cytavel.android.solar.next.core.utils

const val LEO_PRODUCT_ID = 611
const val SOLAR_PRODUCT_ID = 211
const val ODIN_PRODUCT_ID = 51000002
