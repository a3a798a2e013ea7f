/*
 * Wraps a registry lookup in a reified helper, so callers name the service as a type argument
 * instead of passing a Class.
 */
@file:JvmName("WebAppCommandKt")

package com.cytavel.android.solar.next.webapp.bridge

import com.bramenia.android.leo.service.api.IServiceProvider
import com.bramenia.android.leo.service.loader.LeoServiceRegistry

// Looks up the registered implementation of T
private inline fun <reified T : IServiceProvider> getMultiImplService(): T {
    return LeoServiceRegistry.getService(T::class.java)
}
