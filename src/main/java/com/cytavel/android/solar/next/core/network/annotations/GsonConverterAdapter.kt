/*
 * Pairs a target class with adapter classes; kept at runtime so it can be read by reflection.
 */
package com.cytavel.android.solar.next.core.network.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GsonConverterAdapter(
    val adapters: Array<KClass<*>> = [],
    val clazz: KClass<*>
)
