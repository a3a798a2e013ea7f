package com.cytavel.android.odin.mainpage.network

import com.cytavel.android.odin.check.ui.DependencyFactory

class MainPageApiService {

    companion object {
        /**
         * Built on the first read of service, not when the class loads; lazy's default locking
         * means it is built only once.
         */
        private val serviceLazy = lazy { DependencyFactory.createService<MainPageApi>() }

        val service: MainPageApi by serviceLazy
    }
}
