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

object CoreDelegateHelper {
    // Class references below that share a name with a property are written fully qualified,
    // otherwise the property would shadow the class.
    val Application: ApplicationDelegate by lazy { LeoServiceRegistry.getService(ApplicationDelegate::class.java) }
    val ActivityManager: ActivityManagerDelegate by lazy { LeoServiceRegistry.getService(ActivityManagerDelegate::class.java) }
    val JumpUtilsDelegate: JumpUtilsDelegate by lazy {
        val services = LeoServiceRegistry.getServices(com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate::class.java)
        // Prefers the OdinHostImpl registration when several are present. first() throws
        // NoSuchElementException if none is registered, and since lazy does not cache a thrown
        // initializer, the next access tries again.
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val ApiFactory: NetworkDelegate by lazy { LeoServiceRegistry.getService(NetworkDelegate::class.java) }
    /**
     * This exposes the getter as a static method, so Java callers do not need INSTANCE.
     */
    @JvmStatic
    val TimeUtilsDelegate: TimeUtilsDelegate by lazy {
        LeoServiceRegistry.getService(com.cytavel.android.solar.next.core.utils.TimeUtilsDelegate::class.java)
    }
    val AppConfig: AppConfigDelegate by lazy {
        val services = LeoServiceRegistry.getServices(AppConfigDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val DeviceConfig: DeviceConfigDelegate by lazy {
        val services = LeoServiceRegistry.getServices(DeviceConfigDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    /**
     * The service is resolved once and its handler is cached. runOnUiThread and runOnWorkThread
     * resolve the service again on every call.
     */
    val UIHandler: Handler by lazy { LeoServiceRegistry.getService(UIThreadDelegate::class.java).getUIHandler() }
    val UIUtils: UIUtilsDelegate by lazy { LeoServiceRegistry.getService(UIUtilsDelegate::class.java) }
    val FrogDelegate: FrogDelegate by lazy {
        LeoServiceRegistry.getService(com.cytavel.android.solar.next.core.logger.FrogDelegate::class.java)
    }
    val KlogFactory: KlogDelegate by lazy { LeoServiceRegistry.getService(KlogDelegate::class.java) }
    val WebAppHelper: WebAppDelegate by lazy { LeoServiceRegistry.getService(WebAppDelegate::class.java) }
    val ImagePicker: ImagePickDelegate by lazy { LeoServiceRegistry.getService(ImagePickDelegate::class.java) }
    val UserManager: UserDelegate by lazy {
        val services = LeoServiceRegistry.getServices(UserDelegate::class.java)
        // This property prefers SolarProductImpl, not OdinHostImpl. AlbumHelper and DebugUtils do
        // the same.
        services.firstOrNull { it is SolarProductImpl } ?: services.first()
    }
    val OrionHelper: OrionDelegate by lazy {
        val services = LeoServiceRegistry.getServices(OrionDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val ExperimentHelper: ExperimentDelegate by lazy {
        val services = LeoServiceRegistry.getServices(ExperimentDelegate::class.java)
        services.firstOrNull { it is OdinHostImpl } ?: services.first()
    }
    val BitmapCache: BitmapCacheDelegate by lazy { LeoServiceRegistry.getService(BitmapCacheDelegate::class.java) }
    val AlbumHelper: AlbumDelegate by lazy {
        val services = LeoServiceRegistry.getServices(AlbumDelegate::class.java)
        services.firstOrNull { it is SolarProductImpl } ?: services.first()
    }
    val DebugUtils: DebugUtilDelegate by lazy {
        val services = LeoServiceRegistry.getServices(DebugUtilDelegate::class.java)
        services.firstOrNull { it is SolarProductImpl } ?: services.first()
    }
    val SolarGrade: SolarGradeDelegate by lazy { LeoServiceRegistry.getService(SolarGradeDelegate::class.java) }

    // 211 selects the solar product implementation, 51000002 the odin one; anything else uses the first service
    fun easyPermission(productId: Int): PermissionDelegate {
        val services = LeoServiceRegistry.getServices(PermissionDelegate::class.java)
        // An unknown product id and a known id whose implementation is not registered both fall
        // back to the first service. This throws if none is registered.
        return when (productId) {
            51000002 -> services.firstOrNull { it is OdinProductImpl }
            211 -> services.firstOrNull { it is SolarProductImpl }
            else -> null
        } ?: services.first()
    }

    fun urlUtils(productId: Int): UrlUtilsDelegate {
        val services = LeoServiceRegistry.getServices(UrlUtilsDelegate::class.java)
        return when (productId) {
            51000002 -> services.firstOrNull { it is OdinProductImpl }
            211 -> services.firstOrNull { it is SolarProductImpl }
            else -> null
        } ?: services.first()
    }

    fun simpleApiScope(onError: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job {
        // 211 is the same product id that easyPermission and urlUtils map to SolarProductImpl.
        val networkExceptionHandler = ApiFactory.getNetworkExceptionHandler(
            null,
            211,
            false,
            { _, e, _ ->
                onError()
                L.d("SimpleApiScope", "api error", e)
            }
        )
        // The scope has no parent Job, so the returned Job is the only handle for cancelling it.
        // The block runs on Dispatchers.Default, off the main thread. Uncaught exceptions reach
        // networkExceptionHandler, which calls onError and logs.
        return CoroutineScope(Dispatchers.Default + networkExceptionHandler).launch(block = block)
    }

    fun CoroutineScope.launchWithLoading(
        activity: FragmentActivity? = null,
        loadingText: String = "加载中",
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = launch(coroutineContext, start) {
        // showLoading and hideLoading get the same activity and text, so the call that hides the
        // dialog matches the one that showed it.
        UIUtils.showLoading(activity, loadingText)
        block()
        UIUtils.hideLoading(activity, loadingText)
    }

    fun runOnUiThread(block: () -> Unit) {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).runOnUiThread(block)
    }

    fun runOnWorkThread(block: () -> Unit) {
        LeoServiceRegistry.getService(UIThreadDelegate::class.java).runOnWorkThread(block)
    }
}
