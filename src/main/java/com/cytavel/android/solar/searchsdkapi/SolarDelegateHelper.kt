/*
 * Holds one lazily built delegate, which SolarObjectFactory creates on first access.
 */
package com.cytavel.android.solar.searchsdkapi

import com.cytavel.android.solar.next.frog.SolarObjectFactory

object SolarDelegateHelper {
    @JvmField
    val lazyUrlUtilsDelegate: Lazy<*> = lazy(SolarObjectFactory(25))
}
