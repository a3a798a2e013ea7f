/*
 * Shared scheme and host constants used by the wrapper routers.
 */
package com.vallenix.android.solar.router

const val SCHEME_NATIVE = "native"

const val HOST_ANY = "hostAny"
