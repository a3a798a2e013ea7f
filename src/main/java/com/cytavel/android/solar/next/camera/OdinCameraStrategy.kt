/*
 * Supplies the camera library's hooks: a CameraDelegate that sends events to one frog logger and
 * asks the activity manager about uniqueness, and CameraParameters built from the device profile.
 * Its companion chooses between cameraX and camera1 by combining the stored preference with device
 * support.
 */
package com.cytavel.android.solar.next.camera

import android.app.Activity
import android.os.Build
import com.vallenix.android.solar.camera.CameraParameters
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camera.ICameraStrategy
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.cytavel.android.solar.next.camera.datastore.CameraStore
import com.cytavel.android.solar.next.camera.util.BlackListConfig
import com.cytavel.android.solar.next.camera.util.CameraHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class OdinCameraStrategy: ICameraStrategy {
    fun getCameraDelegate(): CameraDelegate {
        // One logger is created per delegate and reused for every event that delegate sends.
        val frogLogger = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
        return object: CameraDelegate {
            override fun sendEvent(eventName: String?, extras: Map<String, Any?>?) {
                if (extras != null) {
                    for (entry in extras.entries) {
                        // Each extra is converted with toString, so a null value is sent as the
                        // text null.
                        frogLogger.extra(entry.key, entry.value.toString())
                    }
                }
                frogLogger.log(eventName.orEmpty())
            }

            override fun checkIfActivityUnique(activity: Activity): Boolean {
                return CoreDelegateHelper.getActivityManager().checkIfActivityUnique(activity)
            }
        }
    }

    fun createCameraParameters(): CameraParameters {
        val application = CoreDelegateHelper.getApplication().instance
        val deviceProfile = DeviceProfileUtils.getInstance(application)
        return CameraParameters(deviceProfile)
    }

    companion object {
        var cachedCameraType = ""

        fun getCameraType(): String {
            // The type is computed once and cached for the process. A later change to
            // isUseCameraX, such as by BlackScreenDegradeHelper, has no effect until
            // cachedCameraType is cleared.
            if (cachedCameraType.isNotBlank()) return cachedCameraType
            val cameraStore = CameraStore.instance
            cachedCameraType = if (cameraStore.isUseCameraX && isCameraXSupported()) {
                "cameraX"
            }else {
                "camera1"
            }
            return cachedCameraType
        }

        // Supported from Android Q on phones whose model is not on the black list.
        fun isCameraXSupported(): Boolean {
            // A remote black list replaces the built-in CameraHelper.blackList whenever it is
            // present, even if it is empty. Entries match by substring, so an entry named ABC
            // blocks a model named ABC-10.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !CoreDelegateHelper.getDeviceConfig().isPad(CoreDelegateHelper.getApplication().instance) &&
                    !(CoreDelegateHelper.getOrionHelper().get("solar.camerax.blacklist.config", BlackListConfig::class.java)?.blackList
                        ?: CameraHelper.blackList).any { blackModel ->
                        Build.MODEL.contains(blackModel.name)
                    }
        }
    }
}
