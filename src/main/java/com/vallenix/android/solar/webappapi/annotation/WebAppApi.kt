package com.vallenix.android.solar.webappapi.annotation

/**
 * Marks a class that exposes methods to pages.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebAppApi
