/*
 * Moves the camera state only through CameraState's transition functions, so a disallowed request
 * leaves it unchanged. Accepted changes are published through cameraState.
 */
package com.cytavel.android.odin.business.check.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class CameraStateHolder {
    private val mutableCameraState = MutableLiveData(CameraState.INIT)
    val cameraState: LiveData<CameraState>
        get() = mutableCameraState
    var state = CameraState.INIT
        private set

    fun updateNewState(newState: CameraState): Boolean {
        val stateUpdate = when (newState) {
            // Requesting INIT never changes the state.
            CameraState.INIT -> state
            CameraState.READY -> state.toReady()
            CameraState.FOCUSING -> state.toFocusing()
            CameraState.FOCUS_FINISHED -> state.toFocusFinished()
            CameraState.PHOTO_TAKING -> state.toPhotoTaking()
            CameraState.PHOTO_TAKE_FINISHED -> state.toPhoneTakeFinished()
        }
        return if (stateUpdate != state) {
            state = stateUpdate
            // state changes at once, but postValue delivers later, so quick changes may reach
            // observers only as the last one.
            mutableCameraState.postValue(state)
            true
        } else false
    }
}
