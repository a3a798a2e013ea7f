/*
 * Keeps the current CameraState and publishes it through LiveData only when a requested transition
 * actually changes it.
 */
package com.cytavel.android.odin.check.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class CameraStateHolder {
    val cameraState: LiveData<CameraState>
        get() = mutableCameraState

    /**
     * This field is updated at once, whereas postValue delivers to observers later on the main
     * thread. Callers should therefore check this field, not the LiveData.
     */
    var state: CameraState = CameraState.INIT
        private set

    /**
     * This must stay below state, because it reads state during construction and would otherwise
     * start out null.
     */
    private val mutableCameraState = MutableLiveData(state)

    fun updateNewState(newState: CameraState): Boolean {
        val nextState = when (newState) {
            CameraState.INIT -> state
            CameraState.READY -> state.toReady()
            CameraState.FOCUSING -> state.toFocusing()
            CameraState.FOCUS_FINISHED -> state.toFocusFinished()
            CameraState.PHOTO_TAKING -> state.toPhotoTaking()
            CameraState.PHOTO_TAKE_FINISHED -> state.toPhoneTakeFinished()
        }
        return if (nextState != state) {
            state = nextState
            mutableCameraState.postValue(state)
            true
        } else {
            false
        }
    }
}
