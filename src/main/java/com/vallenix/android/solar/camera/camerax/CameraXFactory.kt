/*
 * Returns the shared CameraXManagerImpl singleton as its manager and builds a new CameraXView on
 * every createCameraView call.
 */
package com.vallenix.android.solar.camera.camerax

import android.content.Context
import com.vallenix.android.solar.camerainterface.ICameraFactory
import com.vallenix.android.solar.camerainterface.ICameraManager
import com.vallenix.android.solar.camerainterface.ICameraView

/**
 * @Description: CameraX工厂
 */
class CameraXFactory : ICameraFactory {

    override val cameraManager: ICameraManager
        get() = CameraXManagerImpl

    override fun createCameraView(context: Context): ICameraView {
        return CameraXView(context)
    }
}
