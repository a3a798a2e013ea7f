/*
 * Runtime annotation for functions that carries GsonConverterAdapter entries.
 */
package com.cytavel.android.solar.next.core.network.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GsonConverter(vararg val value: GsonConverterAdapter)
