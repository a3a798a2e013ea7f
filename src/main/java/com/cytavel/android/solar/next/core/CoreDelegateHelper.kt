/*
 * Gives the rest of the code one place to reach shared services. Each property looks up its
 * delegate from LeoServiceRegistry on first access and keeps it. Where several implementations are
 * registered, a property prefers one implementation type and otherwise falls back to the first
 * service returned. The two product-id methods make that choice again on every call instead of
 * caching it. The coroutine helpers build on the network delegate's exception handler and the UI
 * delegate's loading indicator, and the thread helpers forward work to the UI thread delegate.
 */
package com.cytavel.android.solar.next.core

import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.configuration.ExperimentDelegate
import com.cytavel.android.solar.next.core.configuration.OrionDelegate
import com.cytavel.android.solar.next.core.debug.DebugUtilDelegate
import com.cytavel.android.solar.next.core.logger.FrogDelegate
import com.cytavel.android.solar.next.core.logger.KlogDelegate
import com.cytavel.android.solar.next.core.network.NetworkDelegate
import com.cytavel.android.solar.next.core.storage.BitmapCacheDelegate
import com.cytavel.android.solar.next.core.ui.AlbumDelegate
import com.cytavel.android.solar.next.core.utils.ActivityManagerDelegate
import com.cytavel.android.solar.next.core.utils.AppConfigDelegate
import com.cytavel.android.solar.next.core.utils.ApplicationDelegate
import com.cytavel.android.solar.next.core.utils.DeviceConfigDelegate
import com.cytavel.android.solar.next.core.utils.ImagePickDelegate
import com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate
import com.cytavel.android.solar.next.core.utils.PermissionDelegate
import com.cytavel.android.solar.next.core.utils.SolarGradeDelegate
import com.cytavel.android.solar.next.core.utils.TimeUtilsDelegate
import com.cytavel.android.solar.next.core.utils.UIThreadDelegate
import com.cytavel.android.solar.next.core.utils.UIUtilsDelegate
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate
import com.cytavel.android.solar.next.core.utils.UserDelegate
import com.cytavel.android.solar.next.core.webapp.WebAppDelegate
import com.bramenia.android.leo.service.loader.LeoServiceRegistry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * As an object, every caller shares the same lazily filled properties. A lookup that throws inside
 * lazy leaves its property uninitialized, so the next access runs the lookup again.
 */
object CoreDelegateHelper {
    // Class references below that share a name with a property are written fully qualified,
    // otherwise the property would shadow the class.
    val application: ApplicationDelegate by lazy { LeoServiceRegistry.getService(ApplicationDelegate::class.java) }
    val activityManager: ActivityManagerDelegate by lazy { LeoServiceRegistry.getService(ActivityManagerDelegate::class.java) }
    /**
     * Several JumpUtilsDelegate services may be registered. The first one that is an OdinHostImpl
     * wins, otherwise the first service returned. first() throws NoSuchElementException when none
     * is registered, and appConfig, deviceConfig, orionHelper and experimentHelper share this
     * rule.
     */
    val jumpUtilsDelegate: JumpUtilsDelegate by lazy {
        val services = LeoServiceRegistry.getServices(com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val apiFactory: NetworkDelegate by lazy { LeoServiceRegistry.getService(NetworkDelegate::class.java) }
    @JvmStatic
    val timeUtilsDelegate: TimeUtilsDelegate by lazy {
        LeoServiceRegistry.getService(com.cytavel.android.solar.next.core.utils.TimeUtilsDelegate::class.java)
    }
    val appConfig: AppConfigDelegate by lazy {
        val services = LeoServiceRegistry.getServices(AppConfigDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val deviceConfig: DeviceConfigDelegate by lazy {
        val services = LeoServiceRegistry.getServices(DeviceConfigDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    /**
     * Only the Handler is kept. runOnUiThread and runOnWorkThread look the UIThreadDelegate up
     * again on each call.
     */
    val uiHandler: Handler by lazy { LeoServiceRegistry.getService(UIThreadDelegate::class.java).UIHandler }
    val uiUtils: UIUtilsDelegate by lazy { LeoServiceRegistry.getService(UIUtilsDelegate::class.java) }
    val frogDelegate: FrogDelegate by lazy {
        LeoServiceRegistry.getService(com.cytavel.android.solar.next.core.logger.FrogDelegate::class.java)
    }
    val klogFactory: KlogDelegate by lazy { LeoServiceRegistry.getService(KlogDelegate::class.java) }
    val webAppHelper: WebAppDelegate by lazy { LeoServiceRegistry.getService(WebAppDelegate::class.java) }
    val imagePicker: ImagePickDelegate by lazy { LeoServiceRegistry.getService(ImagePickDelegate::class.java) }
    /**
     * Unlike the host-preferring properties, this one prefers a SolarProductImpl, as albumHelper
     * and debugUtils also do. It still falls back to the first service, and it throws if none is
     * registered.
     */
    val userManager: UserDelegate by lazy {
        val services = LeoServiceRegistry.getServices(UserDelegate::class.java)
        services.firstOrNull { it is SolarProductImpl } ?: services.first()
    }
    val orionHelper: OrionDelegate by lazy {
        val services = LeoServiceRegistry.getServices(OrionDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val experimentHelper: ExperimentDelegate by lazy {
        val services = LeoServiceRegistry.getServices(ExperimentDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val bitmapCache: BitmapCacheDelegate by lazy { LeoServiceRegistry.getService(BitmapCacheDelegate::class.java) }
    val albumHelper: AlbumDelegate by lazy {
        val services = LeoServiceRegistry.getServices(AlbumDelegate::class.java)
        services.firstOrNull { it is SolarProductImpl } ?: services.first()
    }
    val debugUtils: DebugUtilDelegate by lazy {
        val services = LeoServiceRegistry.getServices(DebugUtilDelegate::class.java)
        services.firstOrNull { it is SolarProductImpl } ?: services.first()
    }
    // Getter-style forms some Kotlin callers use; the JVM names keep them apart from the property getters.
    @JvmName("applicationOf") fun getApplication() = application
    @JvmName("activityManagerOf") fun getActivityManager() = activityManager
    @JvmName("jumpUtilsDelegateOf") fun getJumpUtilsDelegate() = jumpUtilsDelegate
    @JvmName("apiFactoryOf") fun getApiFactory() = apiFactory
    @JvmName("timeUtilsDelegateOf") fun getTimeUtilsDelegate() = timeUtilsDelegate
    @JvmName("appConfigOf") fun getAppConfig() = appConfig
    @JvmName("deviceConfigOf") fun getDeviceConfig() = deviceConfig
    fun getUIHandler() = uiHandler
    fun getUIUtils() = uiUtils
    @JvmName("frogDelegateOf") fun getFrogDelegate() = frogDelegate
    @JvmName("klogFactoryOf") fun getKlogFactory() = klogFactory
    @JvmName("webAppHelperOf") fun getWebAppHelper() = webAppHelper
    @JvmName("userManagerOf") fun getUserManager() = userManager
    @JvmName("orionHelperOf") fun getOrionHelper() = orionHelper
    @JvmName("experimentHelperOf") fun getExperimentHelper() = experimentHelper
    @JvmName("albumHelperOf") fun getAlbumHelper() = albumHelper
    @JvmName("debugUtilsOf") fun getDebugUtils() = debugUtils
    /**
     * It is declared after the getter functions but is still filled lazily on first access, so its
     * place in the object does not change when the lookup runs.
     */
    val SolarGrade: SolarGradeDelegate by lazy { LeoServiceRegistry.getService(SolarGradeDelegate::class.java) }

    // 211 selects the solar product implementation, 51000002 the odin one; anything else uses the first service
    fun easyPermission(productId: Int): PermissionDelegate {
        // Nothing is cached here, so each call asks the registry again and follows the productId
        // passed. If the matching implementation is absent, or the id matches neither constant,
        // the first registered service is returned. If none is registered, first() throws.
        val services = LeoServiceRegistry.getServices(PermissionDelegate::class.java)
        return when (productId) {
            ODIN_PRODUCT_ID -> services.firstOrNull { it is OdinProductImpl }
            SOLAR_PRODUCT_ID -> services.firstOrNull { it is SolarProductImpl }
            else -> null
        } ?: services.first()
    }

    /**
     * This uses the same per-call selection as easyPermission, applied to UrlUtilsDelegate
     * services.
     */
    fun urlUtils(productId: Int): UrlUtilsDelegate {
        val services = LeoServiceRegistry.getServices(UrlUtilsDelegate::class.java)
        return when (productId) {
            ODIN_PRODUCT_ID -> services.firstOrNull { it is OdinProductImpl }
            SOLAR_PRODUCT_ID -> services.firstOrNull { it is SolarProductImpl }
            else -> null
        } ?: services.first()
    }

    /**
     * Each call builds a fresh scope on Dispatchers.Default. The scope itself is not stored, so
     * the returned Job is the only handle for cancelling the work.
     */
    fun simpleApiScope(onError: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job {
        // The lambda passed here runs onError before logging. An onError that throws therefore
        // skips the log line, and a slow one delays it.
        val networkExceptionHandler = apiFactory.getNetworkExceptionHandler(
            null,
            SOLAR_PRODUCT_ID,
            false,
            { _, e, _ ->
                onError()
                L.logError("SimpleApiScope", "api error", e)
            }
        )
        // The handler is added to the scope's context, so it applies to the coroutine launched
        // from block.
        return CoroutineScope(Dispatchers.Default + networkExceptionHandler).launch(block = block)
    }

    /**
     * The coroutine runs in the receiver scope's context, so its dispatcher and parent Job come
     * from that scope. With CoroutineStart.LAZY, the loading indicator appears only once the job
     * is started, because showLoading runs inside the coroutine.
     */
    fun CoroutineScope.launchWithLoading(
        activity: FragmentActivity? = null,
        loadingText: String = "加载中",
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = launch(coroutineContext, start) {
        uiUtils.showLoading(activity, loadingText)
        // The finally block hides the indicator whether block completes, throws or is cancelled.
        // It uses the same activity and text that were used to show it, so the two calls pair up.
        try {
            block()
        } finally {
            uiUtils.hideLoading(activity, loadingText)
        }
    }

    /**
     * This looks up UIThreadDelegate on each call rather than using a cached instance, and
     * runOnWorkThread does the same.
     */
    fun runOnUiThread(block: () -> Unit) {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).runOnUiThread(block)
    }

    fun runOnWorkThread(block: () -> Unit) {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).runOnWorkThread(block)
    }
}
