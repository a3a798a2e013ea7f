/*
 * Groups the side effects of a user-info change, which are broadcasting it, pushing cookies to the
 * web view and refreshing Orion. It also wipes the stored user info.
 */
package com.cytavel.android.odin.business.login.logic

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.util.CookieUtils

object LoginDataMigrateLogic {

    /**
     *-通知用户信息已经变化
     *-更行cookie
     */
    fun notifyUserInfoChanged() {

        // User Info changed
        LiveEventBus.get<Boolean>("userinfo_change_event").post(true)
        // Sync cookie
        CookieUtils.syncCookieToWebView(OdinDelegateHelper.getProductConfig())
        // Update Orion
        CoreDelegateHelper.orionHelper.updateOrion()

    }

    fun clearUserInfoStore() {
        // Does nothing if no editor is returned; otherwise clears the store's entries and commits.
        UserInfoDataStore.getEdit()?.clear()?.commit()
    }

}
