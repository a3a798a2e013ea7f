/*
 * Lazy switches read by HttpDns; httpDnsEnabled chooses the resolver path.
 */
@file:JvmName("HttpDnsKt")

package com.cytavel.android.solar.next.network.dns

val httpDnsEnabled: Lazy<Boolean> = lazy { false }

val fallbackFlag: Lazy<Boolean> = lazy { false }
