/*
 * Contract a camera view receives through setCameraDelegate for posting named events with argument
 * maps.
 */
package com.vallenix.android.solar.camerainterface

import android.app.Activity

interface CameraDelegate {
    fun sendEvent(event: String?, arg: Map<String, Any?>?)
    fun checkIfActivityUnique(targetActivity: Activity): Boolean
}
