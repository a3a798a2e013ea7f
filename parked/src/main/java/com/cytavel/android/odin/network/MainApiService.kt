package com.cytavel.android.odin.network

import com.cytavel.android.odin.check.ui.DependencyFactory
import com.cytavel.android.odin.network.bussines.OdinAccountApi

object MainApiService {

    private val accountApiLazy = lazy(DependencyFactory.ACCOUNT_API)
    private val orionApiLazy = lazy(DependencyFactory.ORION_API)

    val accountApi: OdinAccountApi
        get() = accountApiLazy.value as OdinAccountApi
}
