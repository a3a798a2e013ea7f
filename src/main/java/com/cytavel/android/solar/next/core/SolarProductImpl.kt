package com.cytavel.android.solar.next.core

/**
 * solar product service provider
 */
interface SolarProductImpl
