package com.vallenix.android.solar.webappapi.annotation

/**
 * Marks a method a page may call.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebAppApiMethod
