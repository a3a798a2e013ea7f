/*
 * Supplies what an ICameraStrategy asks for: a Camera1Factory, CameraParameters built from
 * DeviceProfileUtils.b over the application instance, and a CameraDelegate that forwards its
 * activity check and logging to CoreDelegateHelper services. The static getCameraManager builds a
 * throwaway strategy and calls b() on its factory before it wraps Camera1ManagerImpl, so that call
 * always comes before the manager is returned.
 */
package com.cytavel.android.odin.check.camera

import android.app.Activity
import android.app.Application
import com.vallenix.android.solar.camera.CameraParameters
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camera.ICameraStrategy
import com.vallenix.android.solar.camera.camera1.Camera1Factory
import com.vallenix.android.solar.camera.camera1.Camera1ManagerImpl
import com.vallenix.android.solar.camera.delegate.CameraManagerDelegate
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.ICameraFactory
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.cytavel.android.odin.core.CoreDelegateHelper

class OdinCameraStrategy : ICameraStrategy {

    companion object {
        @JvmStatic
        fun getCameraManager(): CameraManagerDelegate {
            // The factory is dropped after b(). Each call creates a new strategy and a new
            // Camera1Factory.
            OdinCameraStrategy().getCameraFactory().b()
            return CameraManagerDelegate(Camera1ManagerImpl)
        }
    }

    override fun getCameraDelegate(): CameraDelegate {
        // One logger is created for each getCameraDelegate call and is reused by every log call on
        // the returned delegate.
        val logger = CoreDelegateHelper.getFrogDelegate().createFrogLogger()
        return object : CameraDelegate {
            override fun checkIfActivityUnique(activity: Activity): Boolean {
                return CoreDelegateHelper.getActivityManager().checkIfActivityUnique(activity)
            }

            fun getApplicationContext(): Application {
                return CoreDelegateHelper.getOdinApplication().getInstance()
            }

            override fun log(url: String, params: Map<String, Any?>?) {
                // A null map adds no extras. Each value goes through toString, so a null value is
                // passed as the text null. All extras are set before log(url).
                params?.forEach {
                    logger.extra(it.key, it.value.toString())
                }
                logger.log(url)
            }
        }
    }

    override fun getCameraFactory(): ICameraFactory {
        return Camera1Factory()
    }

    override fun getCameraParameters(): ICameraParameters {
        val profile = DeviceProfileUtils.b(CoreDelegateHelper.getOdinApplication().getInstance())
        return CameraParameters(profile)
    }
}
