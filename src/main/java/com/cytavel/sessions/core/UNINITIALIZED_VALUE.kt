/*
 * Sentinel marking a LazySession value that has not been computed yet.
 */
package com.cytavel.sessions.core

internal object UNINITIALIZED_VALUE
