/*
 * Drives camera focus and capture through a CameraStateHolder and exposes the state as LiveData. A
 * photo request made during focusing waits up to 2 seconds. If an autofocus result arrives in that
 * time, the wait is cancelled and the photo starts. Otherwise, when the wait ends, focus is forced
 * to finish and the photo starts. A focus result with no photo waiting returns the camera to READY
 * 2 seconds later.
 */
package com.cytavel.android.odin.check.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.android.odin.core.CoreDelegateHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraViewModel: ViewModel() {
    private val state = CameraStateHolder()

    val cameraState: LiveData<CameraState> get() = state.cameraState

    fun onTriggerFocus() {
        state.updateNewState(CameraState.FOCUSING)
    }


    private var delayTakePictureJob: Job? = null

    fun onAutoFocused(success: Boolean) {
        // Only FOCUSING can move to FOCUS_FINISHED, so repeated or late focus callbacks stop here.
        if (!state.updateNewState(CameraState.FOCUS_FINISHED)) return

        if (delayTakePictureJob != null) {
            delayTakePictureJob?.cancel()
            delayTakePictureJob = null
            state.updateNewState(CameraState.PHOTO_TAKING)
        } else {
            // hack：2s 后自动回到预览状态
            CoreDelegateHelper.uiHandler.postDelayed({
                // If a photo is being taken when this fires, toReady leaves PHOTO_TAKING
                // unchanged.
                onCameraReady()
            }, 2000)
        }
    }

    fun takePhoto() {
        if (!state.updateNewState(CameraState.PHOTO_TAKING)) {
            // Outside FOCUSING, a rejected request is simply dropped, for example while another
            // photo is still being taken.
            if (state.state == CameraState.FOCUSING) {
                delayTakePictureJob = viewModelScope.launch {
                    // 最多等待2s
                    delay(2000);
                    delayTakePictureJob = null
                    if (state.state == CameraState.FOCUSING) {
                        state.updateNewState(CameraState.FOCUS_FINISHED)
                        state.updateNewState(CameraState.PHOTO_TAKING)
                    }
                }
            }
        }
    }

    fun takePhotoFinished() {
        state.updateNewState(CameraState.PHOTO_TAKE_FINISHED)
    }

    fun onCameraReady() {
        state.updateNewState(CameraState.READY)

    }
}
