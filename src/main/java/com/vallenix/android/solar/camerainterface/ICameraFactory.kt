/*
 * Pairs a camera manager with a factory for context-bound camera views.
 */
package com.vallenix.android.solar.camerainterface

import android.content.Context

interface ICameraFactory {
    val cameraManager: ICameraManager

    fun createCameraView(context: Context): ICameraView
}
