package com.cytavel.android.odin.core.network.annotations

import kotlin.reflect.KClass

/**
 * Register adapter for the converter
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GsonConverterAdapter(
    val adapters: Array<KClass<out Any>> = [],
    val clazz: KClass<out Any>
)
