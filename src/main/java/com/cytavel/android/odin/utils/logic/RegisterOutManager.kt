/*
 * Wipes the app's local state and restarts it from RouterActivity. clearLocalData first deletes
 * the common root directory, the web view cache and the cookie store, then clears each preference
 * store in turn. reStartApp finishes all activities and launches the router in a new, cleared
 * task.
 */
package com.cytavel.android.odin.utils.logic

import android.app.Activity
import android.content.Intent
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.business.rating.RatingInfoDataStore
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.odin.datastore.PermissionDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.cytavel.android.solar.next.frog.FrogDataStore
import com.cytavel.android.solar.next.network.NetworkDataStore
import com.bramenia.android.vgo.cookiestore.CookieStore
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.kmp.orion.VgoOrionSdk
import java.io.File
import kotlin.io.deleteRecursively

object RegisterOutManager {
    private fun clearWebViewCache() {
        // One try covers every step, so an exception stops the remaining steps; for example, if
        // the directory delete throws, the cache and cookies are not cleared.
        try {
            val appDir: File = FileDirUtils.getCommonRootDir()
            if (appDir.exists()) {
                // deleteRecursively reports partial failure through its ignored Boolean result
                // rather than by throwing.
                appDir.deleteRecursively()
            }
            BaseWebApp(CoreDelegateHelper.application.instance).clearCache(true)
            CookieStore.sp.edit().clear().commit()
            CookieStore.clear()
        } catch (e: Exception) {
            L.logError("RegisterOutManager", "clearWebViewCacheError", e)
        }
    }

    fun clearLocalData() {
        // Likewise, a throw in any store stops the clearing of the stores after it;
        // clearWebViewCache catches its own errors, so it cannot stop this block.
        try {
            clearWebViewCache()
            // Skipped when the client or its prefs are null.
            VgoOrionSdk.client?.prefs?.store?.clear()
            CheckDataStore.sp.edit().clear().commit()
            PermissionDataStore.sp.edit().clear().commit()
            UserInfoDataStore.sp.edit().clear().commit()
            DeviceInfoDataStore.sp.edit().clear().commit()
            FrogDataStore.instance.sp.edit().clear().commit()
            NetworkDataStore.sp.edit().clear().commit()
            // Clears the cookie preferences again, which still takes effect if clearWebViewCache
            // stopped before its own clear.
            CookieStore.sp.edit().clear().commit()
            OdinDataStore.sp.edit().clear().commit()
            RatingInfoDataStore.sp.edit().clear().commit()
            MainPageDataStore.instance.sp.edit().clear().commit()
        } catch (e: Exception) {
            L.logError("RegisterOutManager", "clearLocalDataError", e)
        }
    }

    fun reStartApp(activity: Activity) {
        ActivityManager.finishAllExclude(null)
        activity.overridePendingTransition(0, 0)
        val intent =
            Intent(CoreDelegateHelper.application.instance, RouterActivity::class.java).apply {
                // NEW_TASK is needed because the application context, not an activity, starts the
                // intent; CLEAR_TASK removes whatever remains of the old task.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        CoreDelegateHelper.application.instance.startActivity(intent)
    }

}
