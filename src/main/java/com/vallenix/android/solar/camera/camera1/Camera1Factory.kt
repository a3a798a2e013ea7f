/*
 * Builds camera1 components: each createCameraView call returns a new CameraView, while
 * cameraManager always returns the single Camera1ManagerImpl object.
 */
package com.vallenix.android.solar.camera.camera1

import android.content.Context

import com.vallenix.android.solar.camerainterface.ICameraFactory
import com.vallenix.android.solar.camerainterface.ICameraManager
import com.vallenix.android.solar.camerainterface.ICameraView

class Camera1Factory : ICameraFactory {
    /**
     * create camera view
     */
    override fun createCameraView(context: Context): ICameraView {
        return CameraView(context)
    }

    /**
     * get camera manager
     */
    override val cameraManager: ICameraManager
        get() = Camera1ManagerImpl
}
