package com.cytavel.android.solar.searchsdkapi

import androidx.fragment.app.d_2

object SolarDelegateHelper {
    @JvmField
    val lazyDependency25: Lazy<*> = d_2.A(25)
}
