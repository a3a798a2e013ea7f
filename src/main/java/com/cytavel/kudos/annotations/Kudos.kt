package com.cytavel.kudos.annotations

/**
 * 标记注解
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class Kudos
