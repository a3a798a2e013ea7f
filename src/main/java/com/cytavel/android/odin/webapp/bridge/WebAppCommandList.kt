/*
 * Resolves the WebAppCommandListDelegate service from the registry on first call and returns that
 * same instance to every later caller.
 */
@file:JvmName("WebAppCommandKt")

package com.cytavel.android.odin.webapp.bridge

import com.bramenia.android.leo.service.loader.LeoServiceRegistry

private val webAppCommandListLazy by lazy {
    LeoServiceRegistry.getService(WebAppCommandListDelegate::class.java) as WebAppCommandListDelegate
}

internal fun getWebAppCommandList(): WebAppCommandListDelegate {
    return webAppCommandListLazy
}
