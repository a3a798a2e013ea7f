/*
 * Sets up process-wide state when the app process starts, on the main thread and before any
 * activity is created. attachBaseContext records a start time, then onCreate publishes the
 * instance through the companion object and runs a fixed sequence: privacy tracking and crash
 * handling, key-value storage and loggers, the host abilities the check SDK reads, two rounds of
 * router registration, Klog, lifecycle callbacks, UI defaults, a one-time step per version change
 * and WebBundle wiring. Only at the end does it read the stored agreement flags, pass their
 * combined value to the privacy state manager, and start the remaining app services when both are
 * accepted.
 */
package com.cytavel.android.odin

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import by.kirich1409.viewbindingdelegate.ViewBindingPropertyDelegate
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.RouterNativeWrapper
import com.vallenix.android.solar.router.RouterSchemeWrapper
import com.vallenix.android.solar.router.SolarRouterInit
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.check.BatchCheckResultRouterItem
import com.cytavel.android.odin.check.CheckCameraRouterItem
import com.cytavel.android.odin.check.CheckPDFPreviewRouterItem
import com.cytavel.android.odin.check.CheckResultRouterItem
import com.cytavel.android.odin.check.EnglishCheckCameraRouterItem
import com.cytavel.android.odin.check.PhotoWritingCameraRouterItem
import com.cytavel.android.odin.check.PolishCameraRouterItem
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.mainpage.OdinHomeRouterItem
import com.cytavel.android.odin.privacy.track.PrivacyTrackContext
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager
import com.cytavel.android.odin.route.BaseWebRouterItem
import com.cytavel.android.odin.route.BasicModeSettingRouterItem
import com.cytavel.android.odin.route.HomeRouterItem
import com.cytavel.android.odin.route.MyInfoRouterItem
import com.cytavel.android.odin.route.RouterIgnoreHostWrapper
import com.cytavel.android.odin.route.SetGradeRouterItem
import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.odin.sdk.OnlineHostConfiguration
import com.cytavel.android.odin.sdk.router.BaseOpenWebViewNativeRouterItem
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.odin.startup.EasyLoggerImpl
import com.cytavel.android.odin.startup.HostAppAbilitiesImpl
import com.cytavel.android.odin.startup.InitLoggerCallback
import com.cytavel.android.odin.startup.InitRouterDelegate
import com.cytavel.android.odin.startup.OdinCheckSdkConfigImpl
import com.cytavel.android.odin.startup.OdinGlobalActivityLifecycle
import com.cytavel.android.odin.startup.OrionAbilitiesImpl
import com.cytavel.android.odin.utils.logic.CrashHandler
import com.cytavel.android.odin.utils.logic.SentryCrashReporter
import com.cytavel.android.solar.next.FrogFilterProxy
import com.cytavel.android.solar.next.KLogFilterProxy
import com.cytavel.android.solar.next.LocalLoggerProxy
import com.cytavel.android.solar.next.UserPrivacyFrogProxy
import com.cytavel.android.solar.next.bundle.logic.WebBundleApiServiceImpl
import com.cytavel.android.solar.next.bundle.logic.WebBundleDelegateImpl
import com.cytavel.android.solar.next.compose.ui.updateFontScale
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.frog.FrogLoggerImpl
import com.cytavel.android.solar.next.klog.KLogImpl
import com.cytavel.android.solar.next.klog.Klog
import com.cytavel.android.solar.next.webapp.WebAppDataStore
import com.cytavel.android.solar.next.webapp.share.registerShareChannel
import com.cytavel.android.vgo.log.VgoLoggerManager
import com.cytavel.android.vgo.web.bundle.WebBundleManager
import com.cytavel.sessions.core.SessionManager
import com.tencent.mmkv.MMKV
import com.bramenia.android.vgo.easylogger.EasyLoggerFactory

@StabilityInferred(parameters = 0)
class OdinApplication : Application() {

    /**
     * Stays 0 until attachBaseContext runs, which happens before onCreate.
     */
    var startTime: Long = 0L

    companion object {

        /**
         * Assigned at the start of onCreate; because it is lateinit, reading it before then throws
         * UninitializedPropertyAccessException instead of returning null.
         */
        lateinit var instance: OdinApplication

        /**
         * The JvmName keeps this explicit getter from clashing on the JVM with the getInstance
         * accessor Kotlin already generates for the lateinit property above.
         */
        @JvmName("getInstance2")
        fun getInstance(): OdinApplication {
            return instance
        }

    }

    override fun attachBaseContext(base: Context?) {
        // Taken before calling super, so the time also covers attaching the base context.
        startTime = System.currentTimeMillis()
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any other step, so components started further down can already reach the
        // application through the companion.
        instance = this

        // 隐私合规相关
        PrivacyTrackContext.init(this)

        CrashHandler.init()

        // 主线程初始化
        check(Looper.getMainLooper() == Looper.myLooper())
        // viewbindingpropertydelegate 1.5.6 finds an Activity's root view itself (first child of
        // android.R.id.content), so only strict mode is set here.
        ViewBindingPropertyDelegate.strictMode = true
        // mmkv 初始化
        MMKV.initialize(this)

        // VgoLogger 初始化
        VgoLoggerManager.loggers.also { logger ->
            logger.clear()
            // The list is cleared just before, so these three adapters are its only entries;
            // UserPrivacyFrogProxy is the outermost wrapper on each of them.
            logger.add(UserPrivacyFrogProxy(FrogFilterProxy(FrogLoggerImpl())))
            logger.add(UserPrivacyFrogProxy(KLogFilterProxy(KLogImpl())))
            logger.add(UserPrivacyFrogProxy(LocalLoggerProxy()))
        }

        // Sdk依赖的宿主能力初始化
        OdinCheckSdk.application = this
        // application is assigned first; the config and the two ability implementations follow it.
        OdinCheckSdk.config = OdinCheckSdkConfigImpl()
        OdinCheckSdk.hostAppAbilities = HostAppAbilitiesImpl()
        OdinCheckSdk.orionAbilities = OrionAbilitiesImpl()

        // 路由初始化
        Router.getInstance().apply {
            // 打开WebView
            register(RouterSchemeWrapper(RouterNativeWrapper(BaseOpenWebViewNativeRouterItem())))
            // 检查相机
            register(RouterSchemeWrapper(RouterNativeWrapper(CheckCameraRouterItem())))
            // 润色相机
            register(RouterSchemeWrapper(RouterNativeWrapper(PolishCameraRouterItem())))
            // pdf预览
            register(RouterSchemeWrapper(RouterNativeWrapper(CheckPDFPreviewRouterItem())))
            // 历史批改结果
            register(RouterSchemeWrapper(RouterNativeWrapper(CheckResultRouterItem())))
            // Batch results are registered next to the single-result item and use the same scheme
            // and native wrappers.
            register(RouterSchemeWrapper(RouterNativeWrapper(BatchCheckResultRouterItem())))
            // 首页
            register(RouterSchemeWrapper(RouterNativeWrapper(OdinHomeRouterItem("/odinHome"))))
            // 写作拍照
            register(RouterSchemeWrapper(RouterNativeWrapper(PhotoWritingCameraRouterItem())))
            // 英语批改
            register(RouterSchemeWrapper(RouterNativeWrapper(EnglishCheckCameraRouterItem())))
        }

        registerShareChannel()

        Klog.apply {
            // The labelled this is needed because inside apply the receiver is Klog, not the
            // application.
            application = this@OdinApplication
            frogEnabled = true
            configuration = OnlineHostConfiguration()
        }

        // Added before SessionManager's callbacks further down; the framework notifies lifecycle
        // callbacks in registration order, so this one sees each activity event first.
        registerActivityLifecycleCallbacks(OdinGlobalActivityLifecycle())

        // Assigned between the two rounds of router registration.
        SolarRouterInit.solarRouterDelegate = InitRouterDelegate()

        // 初始化1：RouterItem初始化
        Router.getInstance().apply {
            // 基础URL
            register(BaseWebRouterItem())
            // 路由基础动作
            register(RouterIgnoreHostWrapper(RouterSchemeWrapper(RouterNativeWrapper(BaseOpenWebViewNativeRouterItem()))))
            // 检查相机
            register(RouterIgnoreHostWrapper(RouterSchemeWrapper(RouterNativeWrapper(CheckCameraRouterItem()))))
            // 润色相机
            register(RouterSchemeWrapper(RouterNativeWrapper(PolishCameraRouterItem())))
            // 我的信息
            register(RouterIgnoreHostWrapper(RouterSchemeWrapper(RouterNativeWrapper(MyInfoRouterItem("/myInfo")))))
            // 修改年级
            register(RouterIgnoreHostWrapper(RouterSchemeWrapper(RouterNativeWrapper(SetGradeRouterItem("/setGrade")))))
            // 基础模式
            register(RouterIgnoreHostWrapper(RouterSchemeWrapper(RouterNativeWrapper(BasicModeSettingRouterItem("/basicModelSwitch")))))
            // 首页
            register(RouterSchemeWrapper(RouterNativeWrapper(HomeRouterItem("/home"))))
        }

        registerActivityLifecycleCallbacks(SessionManager.activityLifecycleCallbacks)

        // 异常处理
        SentryCrashReporter.init()
        // ulog
        L.callback = InitLoggerCallback()
        // L logs only when the app config reports a debug build.
        L.enabled = CoreDelegateHelper.getAppConfig().isDebug

        // 禁止夜间
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // 字体大小
        updateFontScale()

        // 处理版本升级
        if (DeviceInfoDataStore.currentVersion != "1.14.3") {
            // Writing the constant back makes the block run once per change of the stored value.
            // Example: stored 1.14.2 differs, so 1.14.3 is written and the GPU cache flag is set
            // to false; on the next launch the values match and the block is skipped.
            DeviceInfoDataStore.currentVersion = "1.14.3"
            // 版本升级删除GPU缓存
            WebAppDataStore.isWebViewGpuCacheDel = false
        }
        // 初始化Speech组件
        EasyLoggerFactory.loggerCreator = { EasyLoggerImpl() }

        // 初始化WebBundle
        WebBundleApiServiceImpl().also { service ->
            val delegate = WebBundleDelegateImpl(service)
            L.debug("leo-debug", "init - /BundleManager")
            // The application is taken from CoreDelegateHelper rather than from this.
            WebBundleManager.app = CoreDelegateHelper.application.instance
            WebBundleManager.delegate = delegate
            // Set only after app and delegate are assigned, so within this block the flag is never
            // true while either is still unset.
            WebBundleManager.isInitialized = true
        }

        // 检查合同协议情况，
        // 未同意,不处理
        // 已统一协议，初始化WebApp
        // 统一和未成年协议都同意了，初始化业务SDK和service
        val isAgreedAgreement = DeviceInfoDataStore.hasUserAgreement &&
                DeviceInfoDataStore.hasChildAgreement
        // The manager receives the combined flag, which is true only when both the user and the
        // child agreements are stored.
        SolarPrivacyStateManager.setPrivacyAgreed(isAgreedAgreement)
        // Runs whatever the combined flag is, unlike initApp below.
        ApplicationInitHelper.initWebAppIfAgreed()
        if (isAgreedAgreement) {
            // Full app services start only when both agreements are accepted; otherwise onCreate
            // ends with the privacy manager holding false.
            ApplicationInitHelper.initApp(this)
        }
    }
}
