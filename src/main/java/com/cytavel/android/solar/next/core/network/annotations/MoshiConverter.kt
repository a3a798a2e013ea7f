/*
 * Function annotation, kept at runtime, that holds any number of classes.
 */
package com.cytavel.android.solar.next.core.network.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MoshiConverter(vararg val value: KClass<*>)
