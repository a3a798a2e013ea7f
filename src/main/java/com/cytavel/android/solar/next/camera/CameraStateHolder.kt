/*
 * Keeps the current camera state and applies requested changes through CameraState's transition
 * rules, publishing each accepted change to observers. A rejected request, such as FOCUSING while
 * PHOTO_TAKING, returns false.
 */
package com.cytavel.android.solar.next.camera

import androidx.lifecycle.MutableLiveData

class CameraStateHolder {
    var state = CameraState.INIT
    val stateLiveData = MutableLiveData(state)

    fun updateState(newState: CameraState): Boolean {
        val oldState = state
        val nextState = when (newState) {
            CameraState.INIT -> state.toInit()
            CameraState.READY -> state.toReady()
            CameraState.FOCUSING -> state.toFocusing()
            CameraState.FOCUS_FINISHED -> state.toFocusFinished()
            CameraState.PHOTO_TAKING -> state.toPhotoTaking()
            CameraState.PHOTO_TAKE_FINISHED -> state.toPhoneTakeFinished()
        }
        if (oldState == nextState) {
            return false
        }

        state = nextState
        // The field changes at once, but postValue delivers later on the main thread, so observers
        // may see only the latest of several quick changes.
        stateLiveData.postValue(nextState)

        return true
    }
}
