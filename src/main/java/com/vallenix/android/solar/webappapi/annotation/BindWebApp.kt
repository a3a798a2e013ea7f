package com.vallenix.android.solar.webappapi.annotation

/**
 * Marks the field that holds the web app an API object belongs to.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindWebApp
