package com.cytavel.android.solar.searchsdkapi

import androidx.fragment.app.d_2

object SearchSdkApiHelper {

    @JvmField
    val lazyDependency21: Lazy<*> = d_2.A(21)

    @JvmField
    val lazyDependency22: Lazy<*> = d_2.A(22)

    @JvmField
    val lazyDependency23: Lazy<*> = d_2.A(23)

    @JvmField
    val lazyDependency24: Lazy<*> = d_2.A(24)
}
