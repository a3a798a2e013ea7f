package com.cytavel.android.odin.core

import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.cytavel.android.odin.core.configuration.OrionDelegate
import com.cytavel.android.odin.core.debug.DebugUtilDelegate
import com.cytavel.android.odin.core.logger.FrogDelegate
import com.cytavel.android.odin.core.logger.KlogDelegate
import com.cytavel.android.odin.core.network.NetworkDelegate
import com.cytavel.android.odin.core.storage.BitmapCacheDelegate
import com.cytavel.android.odin.core.ui.AlbumDelegate
import com.cytavel.android.odin.core.utils.ActivityManagerDelegate
import com.cytavel.android.odin.core.utils.AppConfigDelegate
import com.cytavel.android.odin.core.utils.ApplicationDelegate
import com.cytavel.android.odin.core.utils.DeviceConfigDelegate
import com.cytavel.android.odin.core.utils.ImagePickDelegate
import com.cytavel.android.odin.core.utils.JumpUtilsDelegate
import com.cytavel.android.odin.core.utils.PermissionDelegate
import com.cytavel.android.odin.core.utils.TimeUtilsDelegate
import com.cytavel.android.odin.core.utils.UIThreadDelegate
import com.cytavel.android.odin.core.utils.UIUtilsDelegate
import com.cytavel.android.odin.core.utils.UrlUtilsDelegate
import com.cytavel.android.odin.core.utils.UserDelegate
import com.cytavel.android.odin.core.webapp.WebAppDelegate
import com.bramenia.android.leo.service.loader.LeoServiceRegistry

import com.vallenix.android.solar.log.L

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each service is resolved through LeoServiceRegistry on first access and then cached. Kotlin's
 * default lazy is synchronized, so concurrent first reads resolve it once.
 */
object CoreDelegateHelper {

    val odinApplication: ApplicationDelegate by lazy {
        LeoServiceRegistry.a(ApplicationDelegate::class.java)
    }

    val activityManager: ActivityManagerDelegate by lazy {
        LeoServiceRegistry.a(ActivityManagerDelegate::class.java)
    }

    val jumpUtilsDelegate: JumpUtilsDelegate by lazy {
        LeoServiceRegistry.a(JumpUtilsDelegate::class.java)
    }

    val apiFactory: NetworkDelegate by lazy {
        LeoServiceRegistry.a(NetworkDelegate::class.java)
    }

    /**
     * Lets Java callers use CoreDelegateHelper.getTimeUtilsDelegate() without going through
     * INSTANCE.
     */
    @JvmStatic
    val timeUtilsDelegate: TimeUtilsDelegate by lazy {
        LeoServiceRegistry.a(TimeUtilsDelegate::class.java)
    }

    val appConfig: AppConfigDelegate by lazy {
        LeoServiceRegistry.a(AppConfigDelegate::class.java)
    }

    val deviceConfig: DeviceConfigDelegate by lazy {
        LeoServiceRegistry.a(DeviceConfigDelegate::class.java)
    }

    /**
     * Caches the Handler returned on first access, not the delegate that produced it.
     */
    val uiHandler: Handler by lazy {
        LeoServiceRegistry.a(UIThreadDelegate::class.java).getUiHandler()
    }

    val UIUtils: UIUtilsDelegate by lazy {
        LeoServiceRegistry.a(UIUtilsDelegate::class.java)
    }

    val frogDelegate: FrogDelegate by lazy {
        LeoServiceRegistry.a(FrogDelegate::class.java)
    }

    val klogFactory: KlogDelegate by lazy {
        LeoServiceRegistry.a(KlogDelegate::class.java)
    }

    val urlUtils: UrlUtilsDelegate by lazy {
        LeoServiceRegistry.a(UrlUtilsDelegate::class.java)
    }

    val webAppHelper: WebAppDelegate by lazy {
        LeoServiceRegistry.a(WebAppDelegate::class.java)
    }

    val easyPermission: PermissionDelegate by lazy {
        LeoServiceRegistry.a(PermissionDelegate::class.java)
    }

    val imagePicker: ImagePickDelegate by lazy {
        LeoServiceRegistry.a(ImagePickDelegate::class.java)
    }

    val userManager: UserDelegate by lazy {
        LeoServiceRegistry.a(UserDelegate::class.java)
    }

    val orionHelper: OrionDelegate by lazy {
        LeoServiceRegistry.a(OrionDelegate::class.java)
    }

    val bitmapCache: BitmapCacheDelegate by lazy {
        LeoServiceRegistry.a(BitmapCacheDelegate::class.java)
    }

    val albumHelper: AlbumDelegate by lazy {
        LeoServiceRegistry.a(AlbumDelegate::class.java)
    }

    val debugUtils: DebugUtilDelegate by lazy {
        LeoServiceRegistry.a(DebugUtilDelegate::class.java)
    }

    fun CoroutineScope.launchWithLoading(
        activity: FragmentActivity? = null,
        loadingText: String = "加载中",
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {

        // Passing the receiver's coroutineContext makes the new job a child of this scope, so it
        // is cancelled along with it.
        return launch(coroutineContext, start) {
            // The same activity and text go to both the show and hide calls, so the pair matches.
            UIUtils.showLoading(activity, loadingText)
            // hideLoading runs only when block returns normally; if block throws or is cancelled,
            // the hide call is skipped.
            block()
            UIUtils.hideLoading(activity, loadingText)
        }
    }

    fun runOnUiThread(block: () -> Unit) {
        LeoServiceRegistry.a(UIThreadDelegate::class.java).runOnUiThread(block)
    }

    fun runOnWorkThread(block: () -> Unit) {
        LeoServiceRegistry.a(UIThreadDelegate::class.java).runOnWorkThread(block)
    }

    fun simpleApiScope(onError: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job {
        val networkExceptionHandler: CoroutineExceptionHandler =
            apiFactory.getNetworkExceptionHandler(null, false) { _, e, _ ->
                onError()
                // onError is called before the failure is logged.
                L.d("SimpleApiScope", "api error", e)
            }
        // Each call builds a new scope on Dispatchers.IO that is tied to no lifecycle. The job
        // runs until block ends or the returned Job is cancelled. Uncaught failures go to
        // networkExceptionHandler.
        return CoroutineScope(Dispatchers.IO + networkExceptionHandler).launch(block = block)
    }
}
