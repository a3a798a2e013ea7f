/*
 * App-wide activity callbacks that track foreground and background state by counting started
 * activities. They register the device once both agreements are accepted and log startup duration
 * at the first draw of the first non-router activity. They also give each activity a log session
 * id keyed by class simple name plus hashCode, created in onActivityCreated, reapplied in
 * onActivityResumed and dropped in onActivityDestroyed. Orientation is also set on creation.
 */
package com.cytavel.android.odin.startup

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.monitor.CommonMonitorKLog
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.logic.CameraHelper
import com.cytavel.android.odin.utils.logic.RegisterLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.klog.LogSessionId
import com.cytavel.android.solar.next.webapp.bridge.WebAppBroadcast
import java.text.SimpleDateFormat
import java.util.Date

@Suppress("FunctionName")
internal class OdinGlobalActivityLifecycle : Application.ActivityLifecycleCallbacks {
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. It is reset to 0 whenever it
     * reaches 0 or below, so it never stays negative.
     */
    private var startedActivityCount = 0
    private var inBackground = false
    /**
     * Set on the first started non-router activity even when the content view or observer is
     * missing, so the startup log is attempted at most once.
     */
    private var startupTimeLogged = false

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        if (DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement && !ProgramStartHelper.programStarted) {
            ProgramStartHelper.programStarted = true
            RegisterLogic.doRegisterDevice()
            LoginFrog().frog.log("/event/active")
        }
        // Router activities are skipped, so the measured duration runs to the first other screen.
        if (!startupTimeLogged && activity !is RouterActivity) {
            startupTimeLogged = true
            val view = activity.findViewById<View>(android.R.id.content)
            if (view != null) {
                val viewTreeObserver = view.viewTreeObserver
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removing the listener first means only the first frame is logged.
                            // Returning true lets that frame draw.
                            view.viewTreeObserver.removeOnPreDrawListener(this)

                            val startUpLogger = CommonMonitorKLog().logger
                                .extra("duration", getPassedMillisecondTime(OdinApplication.instance.startTime))
                            startUpLogger.log("/monitor/common/appStartUp")
                            return true
                        }
                    })
                }
            }

        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Clears the background flag only on the first resume after a full background transition.
        if (inBackground) {
            inBackground = false
            ActivityManager.isBackground = false
        }
        ActivityManager.onResumed(activity)
        // Uses the same key as onActivityCreated. With no cached entry the session id falls back
        // to empty.
        LogSessionId.sessionId = LogSessionId.sessionCache[activity.javaClass.simpleName + activity.hashCode()].orEmpty()
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only then is the app
        // marked as in the background.
        if (--startedActivityCount <= 0) {
            inBackground = true
            ActivityManager.isBackground = true
            startedActivityCount = 0
        }
        // The frog logger is flushed on every stop, not only when the app goes to the background.
        CoreDelegateHelper.getFrogDelegate().flush()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityManager.onDestroy(activity)
        WebAppBroadcast.unregisterObserver(activity)
        // Removes the entry added in onActivityCreated, so destroyed activities do not stay in the
        // session cache.
        LogSessionId.sessionCache.remove(activity.javaClass.simpleName + activity.hashCode())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityManager.onCreate(activity, savedInstanceState != null)
        val sessionCache = LogSessionId.sessionCache
        // The hashCode tells two live instances of the same class apart. The value is the class
        // name plus the creation time formatted as MM.dd-HH:mm:ss.
        val key = activity.javaClass.simpleName + activity.hashCode()
        val currentMillis = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("MM.dd-HH:mm:ss")
        sessionCache.put(key, activity.javaClass.simpleName + "-" + dateFormat.format(Date(currentMillis)))
        try {
            // On isPadX1 devices, an activity that already asked for a fixed portrait or landscape
            // orientation keeps it. Any other requested orientation falls through.
            if (CameraHelper.isPadX1() && (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                        activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
                return
            }
            // Other pads allow any rotation the user permits, and all other devices are locked to
            // portrait.
            if (CoreDelegateHelper.getDeviceConfig().isPad(activity)) {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            // Any exception thrown while setting orientation is only logged, and the activity
            // continues to be created.
            L.logException("ActivityOrientationLifecycleCallback", e)
        }
    }
}
