/*
 * Serves app-wide service objects, each fetched from LeoServiceRegistry by its interface class the
 * first time its property is read and then reused, together with coroutine and threading helpers
 * built on those services. launchWithLoading wraps a coroutine between showLoading and hideLoading
 * calls on the UI utilities service. simpleApiScope runs work on the IO dispatcher with the
 * network service's exception handler. runOnUiThread and runOnWorkThread pass blocks to the
 * UI-thread service. The registry must be able to supply a service before its property is first
 * read.
 */
package com.cytavel.android.odin.core

import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.cytavel.android.solar.next.core.configuration.OrionDelegate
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

object CoreDelegateHelper {

    /**
     * Each property uses Kotlin's default synchronized lazy, so the registry lookup runs at most
     * once per property even if two threads read it first at the same time; if getService throws,
     * the property stays unset and the next read tries again.
     */
    val odinApplication: ApplicationDelegate by lazy {
        LeoServiceRegistry.getService(ApplicationDelegate::class.java)
    }

    val activityManager: ActivityManagerDelegate by lazy {
        LeoServiceRegistry.getService(ActivityManagerDelegate::class.java)
    }

    val jumpUtilsDelegate: JumpUtilsDelegate by lazy {
        LeoServiceRegistry.getService(JumpUtilsDelegate::class.java)
    }

    val apiFactory: NetworkDelegate by lazy {
        LeoServiceRegistry.getService(NetworkDelegate::class.java)
    }

    @JvmStatic
    val timeUtilsDelegate: TimeUtilsDelegate by lazy {
        LeoServiceRegistry.getService(TimeUtilsDelegate::class.java)
    }

    val appConfig: AppConfigDelegate by lazy {
        LeoServiceRegistry.getService(AppConfigDelegate::class.java)
    }

    val deviceConfig: DeviceConfigDelegate by lazy {
        LeoServiceRegistry.getService(DeviceConfigDelegate::class.java)
    }

    /**
     * Only the Handler is kept here; runOnUiThread and runOnWorkThread below fetch
     * UIThreadDelegate from the registry again on every call.
     */
    val uiHandler: Handler by lazy {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).getUiHandler()
    }

    val UIUtils: UIUtilsDelegate by lazy {
        LeoServiceRegistry.getService(UIUtilsDelegate::class.java)
    }

    val frogDelegate: FrogDelegate by lazy {
        LeoServiceRegistry.getService(FrogDelegate::class.java)
    }

    val klogFactory: KlogDelegate by lazy {
        LeoServiceRegistry.getService(KlogDelegate::class.java)
    }

    val urlUtils: UrlUtilsDelegate by lazy {
        LeoServiceRegistry.getService(UrlUtilsDelegate::class.java)
    }

    val webAppHelper: WebAppDelegate by lazy {
        LeoServiceRegistry.getService(WebAppDelegate::class.java)
    }

    val easyPermission: PermissionDelegate by lazy {
        LeoServiceRegistry.getService(PermissionDelegate::class.java)
    }

    val imagePicker: ImagePickDelegate by lazy {
        LeoServiceRegistry.getService(ImagePickDelegate::class.java)
    }

    val userManager: UserDelegate by lazy {
        LeoServiceRegistry.getService(UserDelegate::class.java)
    }

    val orionHelper: OrionDelegate by lazy {
        LeoServiceRegistry.getService(OrionDelegate::class.java)
    }

    val bitmapCache: BitmapCacheDelegate by lazy {
        LeoServiceRegistry.getService(BitmapCacheDelegate::class.java)
    }

    val albumHelper: AlbumDelegate by lazy {
        LeoServiceRegistry.getService(AlbumDelegate::class.java)
    }

    val debugUtils: DebugUtilDelegate by lazy {
        LeoServiceRegistry.getService(DebugUtilDelegate::class.java)
    }

    /**
     * Reads through to UIUtils, so both names share one lazily fetched instance.
     */
    val uiUtils: UIUtilsDelegate
        get() = UIUtils

    // Getter-style forms some Kotlin callers use; the JVM names keep them apart from the property getters.
    @JvmName("uiUtilsOf") fun getUIUtils() = UIUtils
    @JvmName("odinApplicationOf") fun getOdinApplication() = odinApplication
    @JvmName("userManagerOf") fun getUserManager() = userManager
    @JvmName("frogDelegateOf") fun getFrogDelegate() = frogDelegate
    @JvmName("appConfigOf") fun getAppConfig() = appConfig
    @JvmName("deviceConfigOf") fun getDeviceConfig() = deviceConfig
    @JvmName("klogFactoryOf") fun getKlogFactory() = klogFactory
    @JvmName("timeUtilsDelegateOf") fun getTimeUtilsDelegate() = timeUtilsDelegate
    @JvmName("apiFactoryOf") fun getApiFactory() = apiFactory
    @JvmName("urlUtilsOf") fun getUrlUtils() = urlUtils
    @JvmName("bitmapCacheOf") fun getBitmapCache() = bitmapCache
    @JvmName("activityManagerOf") fun getActivityManager() = activityManager
    @JvmName("orionHelperOf") fun getOrionHelper() = orionHelper
    @JvmName("debugUtilsOf") fun getDebugUtils() = debugUtils

    /**
     * Passing the receiver's own coroutineContext keeps the new Job a child of this scope, so
     * cancelling the scope also cancels it and runs the finally block. The same activity and
     * loadingText go to both the show and hide calls so that they match.
     */
    fun CoroutineScope.launchWithLoading(
        activity: FragmentActivity? = null,
        loadingText: String = "加载中",
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {

        return launch(coroutineContext, start) {
            // The loading UI appears only once the coroutine actually starts, on the scope's
            // dispatcher; with CoroutineStart.LAZY nothing is shown until the Job is started or
            // joined.
            UIUtils.showLoading(activity, loadingText)
            // hideLoading runs when block returns normally, and also when block throws or is
            // cancelled.
            try {
                block()
            } finally {
                UIUtils.hideLoading(activity, loadingText)
            }
        }
    }

    /**
     * The block is handed over, not run here, so it may run after this function returns.
     */
    fun runOnUiThread(block: () -> Unit) {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).runOnUiThread(block)
    }

    fun runOnWorkThread(block: () -> Unit) {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).runOnWorkThread(block)
    }

    /**
     * A new standalone scope is made on every call, so the returned Job belongs to no lifecycle
     * and keeps running until block finishes or the caller cancels it. When block throws, the
     * handler calls onError and then logs the exception; a plain cancellation reaches neither the
     * handler nor onError.
     */
    fun simpleApiScope(onError: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job {
        val networkExceptionHandler: CoroutineExceptionHandler =
            apiFactory.getNetworkExceptionHandler(null, false) { _, e, _ ->
                onError()
                L.logError("SimpleApiScope", "api error", e)
            }
        // block starts on Dispatchers.IO, so UI work inside it has to switch threads, for example
        // through runOnUiThread.
        return CoroutineScope(Dispatchers.IO + networkExceptionHandler).launch(block = block)
    }
}
