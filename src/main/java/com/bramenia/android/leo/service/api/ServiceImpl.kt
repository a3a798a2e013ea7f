package com.bramenia.android.leo.service.api

/**
 * Marks a service implementation; compiler/ServiceRegistryHelper lists the marked classes with
 * the interface each is registered under.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ServiceImpl
