package com.vallenix.android.solar.camerainterface

/**
 * Owner of the camera resources a factory's views share.
 */
interface ICameraManager {
    fun release()
}
