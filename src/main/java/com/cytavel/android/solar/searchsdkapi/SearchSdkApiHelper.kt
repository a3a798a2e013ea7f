/*
 * Holds four lazily created delegates. Each SolarObjectFactory runs only on the first value
 * access, synchronized by default, and callers must cast the untyped result.
 */
package com.cytavel.android.solar.searchsdkapi

import com.cytavel.android.solar.next.frog.SolarObjectFactory

object SearchSdkApiHelper {

    @JvmField
    val lazySearchQueryDelegate: Lazy<*> = lazy(SolarObjectFactory(21))

    @JvmField
    val lazyUIConfigDelegate: Lazy<*> = lazy(SolarObjectFactory(22))

    @JvmField
    val lazyJumpDelegate: Lazy<*> = lazy(SolarObjectFactory(23))

    @JvmField
    val lazyParentSupervisionDelegate: Lazy<*> = lazy(SolarObjectFactory(24))
}
