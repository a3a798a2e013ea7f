package com.cytavel.android.solar.next.core

/**
 * 小初宿主 service provider
 */
interface OdinHostImpl
