/*
 * Exposes the account API as a lazily created value: the factory runs on the first read of
 * accountApi, and its result is cast to OdinAccountApi.
 */
package com.cytavel.android.odin.network

import com.cytavel.android.odin.check.ui.DependencyFactory
import com.cytavel.android.odin.network.bussines.OdinAccountApi

object MainApiService {

    private val accountApiLazy = lazy(DependencyFactory(14))
    private val orionApiLazy = lazy(DependencyFactory(15))

    val accountApi: OdinAccountApi
        get() = accountApiLazy.value as OdinAccountApi
}
