package com.cytavel.kudos.annotations

/**
 * 标记注解
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class KudosIgnore
