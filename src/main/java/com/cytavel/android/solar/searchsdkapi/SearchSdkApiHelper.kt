package com.cytavel.android.solar.searchsdkapi

import com.cytavel.android.solar.next.frog.SolarObjectFactory

object SearchSdkApiHelper {

    @JvmField
    val lazyDependency21: Lazy<*> = lazy(SolarObjectFactory(21))

    @JvmField
    val lazyDependency22: Lazy<*> = lazy(SolarObjectFactory(22))

    @JvmField
    val lazyDependency23: Lazy<*> = lazy(SolarObjectFactory(23))

    @JvmField
    val lazyDependency24: Lazy<*> = lazy(SolarObjectFactory(24))
}
