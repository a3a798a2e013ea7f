/*
 * Sets up app services once both the user and the child agreement are stored: privacy state, the
 * web app, crash reporting, Klog, and the push SDK with its log info and notification channel. Web
 * app setup goes through a synchronized, idempotent method that also runs in basic mode without
 * agreements. Failures during push setup are caught and logged, so they do not abort the rest of
 * startup.
 */
package com.cytavel.android.odin.startup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.PushPrefStore
import com.vallenix.android.solar.push.PushTargetManager
import com.vallenix.android.solar.push.huawei.HuaweiPushTarget
import com.vallenix.android.solar.push.log.PushLogInfo
import com.vallenix.android.solar.push.oppo.OppoPushTarget
import com.vallenix.android.solar.push.vivo.VivoPushTarget
import com.vallenix.android.solar.push.xiaomi.XiaomiPushTarget
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager
import com.cytavel.android.odin.push.PushHandler
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.odin.utils.logic.SentryCrashReporter
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.klog.Klog

/**
 * App初始化
 */
object ApplicationInitHelper {

    /**
     * Written only inside the synchronized initWebAppIfAgreed; volatile so other threads see the
     * new value without taking the lock.
     */
    @Volatile
    var initialized: Boolean = false

    fun initApp(application: Application) {
        // Without both agreements nothing here runs; initWebAppIfAgreed can still be called on its
        // own for basic mode.
        if (DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement) {
            SolarPrivacyStateManager.setPrivacyAgreed(DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement)
            initWebAppIfAgreed()
            SentryCrashReporter.init()

            val configuration = PermissionNeedConfiguration()
            Klog.application = application
            Klog.frogEnabled = true
            Klog.configuration = configuration

            val productConfig = OdinProductConfig()
            // userId stays null for users who are not logged in.
            val userId = if (CoreDelegateHelper.userManager.isLogin()) {
                CoreDelegateHelper.userManager.getYTKUserId().toString()
            } else {
                null
            }
            val deviceId = CoreDelegateHelper.userManager.getDeviceId()
            val productId = productConfig.productId
            val appId = productConfig.appId
            val clientType = 51
            val vendor = CoreDelegateHelper.appConfig.vendor
            val versionName = productConfig.versionName
            val logInfo = PushLogInfo()
            logInfo.userId = userId
            logInfo.deviceId = deviceId
            logInfo.productId = productId
            logInfo.appId = appId
            logInfo.clientType = clientType
            logInfo.vendor = vendor
            logInfo.version = versionName
            PushTargetManager.pushLogInfo = logInfo
            val sharedPreferences: SharedPreferences = application.applicationContext
                .getSharedPreferences("solar.push.reference", Context.MODE_PRIVATE)
            // The log info is also saved as JSON; commit writes synchronously, so the value is on
            // disk before push init starts.
            sharedPreferences.edit().putString("key.push.log.info", PushPrefStore.gson.toJson(logInfo)).commit()

            // Any Throwable from registering targets, push init or channel creation is only
            // logged, so initApp still returns normally.
            try {
                PushTargetManager.targets.add(OppoPushTarget())
                PushTargetManager.targets.add(VivoPushTarget())
                PushTargetManager.targets.add(HuaweiPushTarget())
                PushTargetManager.targets.add(XiaomiPushTarget())
                PushTargetManager.init(
                    application,
                    PushHandler(),
                    CoreDelegateHelper.appConfig.isNotHostOnline,
                    if (OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()) "https://push.example" else "https://push-test.example",
                    OdinProductConfig().appId
                )
                // Notification channels exist only from Android O; older versions skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT)
                    val notificationManager = CoreDelegateHelper.application.instance
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
            } catch (e: Throwable) {
                L.logError("PushInitHelper", null, e)
            }
        }
    }

    @Synchronized
    fun initWebAppIfAgreed() {
        // After the first successful setup, repeated calls return at once.
        if (initialized) {
            return
        }

        // Basic mode allows web app setup even without agreements; otherwise initialized stays
        // false and a later call tries again.
        if ((DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement) || DeviceInfoDataStore.enableBasicMode) {
            setupWebApp(OdinDelegateHelper.getProductConfig())
            initialized = true
        }
    }
}
