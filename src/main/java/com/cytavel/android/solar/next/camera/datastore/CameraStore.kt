/*
 * Declares a store of four delegated properties (CameraX switch, always-use-preview flag, last
 * experiment switch time, black screen count), each bound through bindDelegateField with a
 * default, and shares them through one companion instance.
 */
package com.cytavel.android.solar.next.camera.datastore

import com.vallenix.android.datastore.BaseDataStore

class CameraStore(storeName: String) : BaseDataStore(storeName) {

    /**
     * With the default false, createCameraViewDelegate takes the Camera1 path unless this is set
     * to true.
     */
    private val useCameraXDelegate = bindDelegateField(
        Boolean::class.javaObjectType,
        false,
        null,
        "V11.72.0"
    )
    var isUseCameraX by useCameraXDelegate

    private val alwaysUsePreviewDelegate = bindDelegateField(
        Boolean::class.javaObjectType,
        true,
        null,
        "V11.72.0"
    )
    var isAlwaysUsePreview by alwaysUsePreviewDelegate

    private val lastExperimentSwitchTimeDelegate =
        bindDelegateField(Long::class.javaObjectType, 0L, null, null)
    var lastExperimentSwitchTime by lastExperimentSwitchTimeDelegate

    private val blackScreenCountDelegate = bindDelegateField(Int::class.javaObjectType, 0, null, null)
    var blackScreenCount by blackScreenCountDelegate

    companion object {
        /**
         * This is the instance createCameraViewDelegate reads isUseCameraX from.
         */
        val instance = CameraStore("solar_camera_next")
    }

}
