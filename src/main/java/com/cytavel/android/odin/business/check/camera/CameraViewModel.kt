/*
 * Drives the capture flow through CameraStateHolder and exposes its state as LiveData. A true
 * result from updateNewState is treated as a transition that was applied. If a photo is requested
 * while focusing, a two-second timer starts. Whichever comes first, focus completion or the timer,
 * moves the state through FOCUS_FINISHED to PHOTO_TAKING. Focus ending with no pending photo
 * returns the state to READY two seconds later.
 */
package com.cytavel.android.odin.business.check.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.android.odin.core.UiHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraViewModel : ViewModel() {
    private val state = CameraStateHolder()

    val cameraState: LiveData<CameraState>
        get() = state.cameraState

    fun onCameraReady() {
        state.updateNewState(CameraState.READY)
    }

    /**
     * Non-null only while a photo request waits on focusing. onAutoFocused cancels it and takes
     * the photo at once.
     */
    private var delayTakePictureJob: Job? = null

    fun takePhoto() {
        //如果直接拍摄，说明不需要聚焦了
        if (state.updateNewState(CameraState.PHOTO_TAKING)) {
            return
        }
        // Reached only when the holder did not apply PHOTO_TAKING.
        if (state.state == CameraState.FOCUSING) {
            //如果点击拍摄的时候正在自动聚焦，则拍摄倒计时也进行，倒计时到的时候拍照
            delayTakePictureJob = viewModelScope.launch {
                //延迟两秒再拍照
                delay(2000)
                delayTakePictureJob = null
                if (state.state == CameraState.FOCUSING) {
                    state.updateNewState(CameraState.FOCUS_FINISHED)
                    state.updateNewState(CameraState.PHOTO_TAKING)
                }
            }
        }
    }

    fun onTriggerFocus() {
        state.updateNewState(CameraState.FOCUSING)
    }

    fun onAutoFocused(success: Boolean) {
        if (!state.updateNewState(CameraState.FOCUS_FINISHED)) {
            return
        }
        val delayTakePictureJob = delayTakePictureJob
        if (delayTakePictureJob != null) {
            delayTakePictureJob.cancel()
            this.delayTakePictureJob = null
            state.updateNewState(CameraState.PHOTO_TAKING)
        } else {
            // With no pending photo request, the state goes back to READY two seconds after focus
            // finishes.
            UiHandler.postDelayed({
                onCameraReady()
            }, 2000)
        }
    }

    fun takePhotoFinished() {
        state.updateNewState(CameraState.PHOTO_TAKE_FINISHED)
    }
}
