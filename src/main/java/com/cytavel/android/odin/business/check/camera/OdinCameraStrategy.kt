/*
 * Supplies the camera library with a Camera1-based factory, device-profile-backed parameters, and
 * a delegate. The delegate sends the library's events to the app logger and forwards
 * activity-uniqueness checks to ActivityManager. The static getCameraManager builds a fresh
 * strategy on each call and wraps its factory's camera manager in CameraManagerDelegate.
 */
package com.cytavel.android.odin.business.check.camera

import android.app.Activity
import android.app.Application
import com.vallenix.android.solar.camera.CameraParameters
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camera.ICameraStrategy
import com.vallenix.android.solar.camera.camera1.Camera1Factory
import com.vallenix.android.solar.camera.delegate.CameraManagerDelegate
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.ICameraFactory
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.ActivityManager

class OdinCameraStrategy : ICameraStrategy {
    fun getCameraFactory(): ICameraFactory {
        return Camera1Factory()
    }

    fun getCameraParameters(): ICameraParameters {
        // Returns plain CameraParameters rather than LogCameraParametersWrapper, so no size
        // logging or resolution recording happens on this path.
        val deviceProfile = DeviceProfileUtils.getInstance(CoreDelegateHelper.odinApplication.instance)
        return CameraParameters(deviceProfile)
    }

    fun getCameraDelegate(): CameraDelegate {
        // One logger serves every sendEvent call of the returned delegate, and each event's extras
        // are added to it before its log call.
        val logger = CoreDelegateHelper.frogDelegate.createFrogLogger()

        return object : CameraDelegate {
            fun getApplicationContext(): Application {
                return CoreDelegateHelper.odinApplication.instance
            }

            override fun sendEvent(url: String?, extras: Map<String, Any?>?) {
                if (extras != null) {
                    // Each value is converted with toString, so a null value is logged as the text
                    // "null".
                    for ((key, value) in extras) {
                        logger.extra(key, value.toString())
                    }
                }
                // A null url is logged as an empty event name.
                logger.log(url.orEmpty())
            }

            override fun checkIfActivityUnique(activity: Activity): Boolean {
                return ActivityManager.checkIfActivityUnique(activity)
            }

        }
    }

    companion object {
        @JvmStatic
        fun getCameraManager(): CameraManagerDelegate {
            // Nothing is cached: each call creates a new strategy, factory and wrapper.
            val factory = OdinCameraStrategy().getCameraFactory()
            val cameraManager = factory.cameraManager
            return CameraManagerDelegate(cameraManager)
        }
    }
}
