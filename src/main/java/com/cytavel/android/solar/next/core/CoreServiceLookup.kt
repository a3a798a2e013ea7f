/*
 * Looks up implementations in LeoServiceRegistry and picks one per product id: the Solar id
 * selects the first that also implements SolarProductImpl, the Odin id the first that implements
 * OdinProductImpl. getProductConfig and getProductImplService fall back to the first registered
 * service, and first() throws if none is registered; getProductImplServiceOrNull returns null
 * instead.
 */
@file:JvmName("CoreDelegateHelperKt")

package com.cytavel.android.solar.next.core

import com.cytavel.android.solar.next.core.product.ProductConfig
import com.bramenia.android.leo.service.api.IServiceProvider
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * Ignores the product and returns the first registered implementation; private, so only this file
 * can call it.
 */
private inline fun <reified T : IServiceProvider> getMultiImplService(): T =
    LeoServiceRegistry.getServices(T::class.java).first()

fun getProductConfig(productId: Int): ProductConfig {
    val services = LeoServiceRegistry.getServices(ProductConfig::class.java)
    // Prefers the implementation of the given product, else the first registered one
    val matched = when (productId) {
        SOLAR_PRODUCT_ID -> services.firstOrNull { it is SolarProductImpl }
        ODIN_PRODUCT_ID -> services.firstOrNull { it is OdinProductImpl }
        else -> null
    }
    return matched ?: services.first()
}

/**
 * Reified T lets T::class.java name the caller's type. Example: with [A, B] registered and only B
 * implementing SolarProductImpl, SOLAR_PRODUCT_ID returns B and an unknown id returns A.
 */
inline fun <reified T : IServiceProvider> getProductImplService(productId: Int): T {
    val services = LeoServiceRegistry.getServices(T::class.java)
    val matched = when (productId) {
        SOLAR_PRODUCT_ID -> services.firstOrNull { it is SolarProductImpl }
        ODIN_PRODUCT_ID -> services.firstOrNull { it is OdinProductImpl }
        else -> null
    }
    return matched ?: services.first()
}

/**
 * Has no fallback, so an unknown id always gives null.
 */
inline fun <reified T : IServiceProvider> getProductImplServiceOrNull(productId: Int): T? {
    val services = LeoServiceRegistry.getServices(T::class.java)
    return when (productId) {
        SOLAR_PRODUCT_ID -> services.firstOrNull { it is SolarProductImpl }
        ODIN_PRODUCT_ID -> services.firstOrNull { it is OdinProductImpl }
        else -> null
    }
}
