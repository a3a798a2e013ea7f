/*
 * Refreshes today's composition check and polish counts and limits from the home-data API into
 * CheckDataStore, and skips the request when no user is logged in.
 */
package com.cytavel.android.odin.utils.logic

import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.mainpage.network.MainPageApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper

object CheckCountUpdateLogic {
    fun updateCheckCount() {
        if (!CoreDelegateHelper.getUserManager().isLogin()) {
            return
        }
        CoreDelegateHelper.simpleApiScope {
            val data = MainPageApiService.service.getHomeData()
            // A missing section leaves the previously stored count and limit unchanged.
            data.todayCheckCount?.apply {
                CheckDataStore.compositionCheckCount = count
                CheckDataStore.compositionCheckLimit = limit
            }
            data.todayPolishCount?.apply {
                CheckDataStore.compositionPolishCount = count
                CheckDataStore.compositionPolishLimit = limit
            }
        }
    }
}
