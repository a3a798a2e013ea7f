package com.cytavel.android.odin.core.network.annotations

import kotlin.reflect.KClass

/**
 * Add the moshi converter to generator
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MoshiConverter(
    @SuppressWarnings("SpreadOperator") vararg val value: KClass<out Any>
)
