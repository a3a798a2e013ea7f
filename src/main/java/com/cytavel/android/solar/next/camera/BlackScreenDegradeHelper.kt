/*
 * Switches the stored camera choice to CameraX at most once, and only on supported devices. It
 * logs the reason and the workaround flag as a debug event, then resets the black-screen counter.
 */
package com.cytavel.android.solar.next.camera

import com.cytavel.android.solar.next.camera.datastore.CameraStore
import com.cytavel.android.solar.next.frog.SolarFrogProxy

object BlackScreenDegradeHelper {
    fun degradeToCameraX(reason: String) {
        if (!OdinCameraStrategy.isCameraXSupported()) return
        val cameraStore = CameraStore.instance
        if (cameraStore.isUseCameraX) return
        cameraStore.isUseCameraX = true
        val frogProxy = SolarFrogProxy()
        frogProxy.extra("reason", reason)
        // The flag is nullable, so a missing experiment config is logged as the text null.
        frogProxy.extra("enablePendingOpenWorkaround",
            CameraXExperimentHelper.isPendingOpenWorkaroundEnabled().toString())
        frogProxy.log("/debug/camera/autoDegradeToCameraX")
        cameraStore.blackScreenCount = 0
    }
}
