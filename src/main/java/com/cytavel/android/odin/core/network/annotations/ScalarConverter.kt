package com.cytavel.android.odin.core.network.annotations

/**
 * Add the scalar converter to generator
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScalarConverter
