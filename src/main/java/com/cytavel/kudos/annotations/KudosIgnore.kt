package com.cytavel.kudos.annotations

/**
 * 标记注解
 */
@Retention(AnnotationRetention.BINARY)
@Target()
annotation class KudosIgnore
