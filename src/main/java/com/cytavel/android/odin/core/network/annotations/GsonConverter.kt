package com.cytavel.android.odin.core.network.annotations

/**
 * Add the gson converter to generator
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GsonConverter(
    @SuppressWarnings("SpreadOperator") vararg val value: GsonConverterAdapter
)
