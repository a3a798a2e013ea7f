/*
 * Marker annotation with no parameters, readable on functions at runtime.
 */
package com.cytavel.android.solar.next.core.network.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScalarConverter
