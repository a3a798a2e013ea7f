/*
 * Singleton ICameraManager that forwards release to the shared CameraManager instance.
 */
package com.vallenix.android.solar.camera.camera1

import com.vallenix.android.solar.camerainterface.ICameraManager

object Camera1ManagerImpl : ICameraManager {

    /**
     * release all camera resource
     */
    override fun release() {
        CameraManager.instance.release()
    }

}
