package com.cytavel.android.solar.next.core

/**
 * 小初产品 service provider
 */
interface OdinProductImpl
