/*
 * Drives the focus-then-capture flow on top of CameraStateHolder. A focus result moves the state
 * to FOCUS_FINISHED and either completes a pending delayed capture or schedules one. A timeout
 * runnable recovers a stuck FOCUSING state once before giving up.
 */
package com.cytavel.android.solar.next.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraViewModel: ViewModel() {
    val stateHolder = CameraStateHolder()

    /**
     * Kept as one instance so removeCallbacks can find and cancel the same runnable that was
     * posted.
     */
    val focusTimeoutTask = focusTimeoutTask()

    var takePhotoJob: Job? = null

    var retryCount = 0

    fun onFocusResult(success: Boolean) {
        if (!stateHolder.updateState(CameraState.FOCUS_FINISHED)) return
        CoreDelegateHelper.getUIHandler().removeCallbacks(focusTimeoutTask)

        val frogLogger = SolarFrogProxy()
        frogLogger.log("/debug/camera/focus" + if (success) "Success" else "Failed")

        // A pending delayed capture is cancelled, and the state moves straight to PHOTO_TAKING.
        takePhotoJob?.let {
            it.cancel()
            takePhotoJob = null
            stateHolder.updateState(CameraState.PHOTO_TAKING)
            return
        }
        CoreDelegateHelper.getUIHandler().postDelayed(takePhotoTask(), 2000)
    }

    suspend fun takePhotoAfterDelay() {
        delay(2000)
        takePhotoJob = null
        // Proceeds only if the state is still FOCUSING after the wait. It then requests
        // FOCUS_FINISHED before PHOTO_TAKING, because PHOTO_TAKING is reachable only from READY or
        // FOCUS_FINISHED.
        if (stateHolder.state != CameraState.FOCUSING) return
        CoreDelegateHelper.getUIHandler().removeCallbacks(focusTimeoutTask)
        stateHolder.updateState(CameraState.FOCUS_FINISHED)
        stateHolder.updateState(CameraState.PHOTO_TAKING)
        retryCount = 0
    }

    private fun takePhotoTask(): Runnable = Runnable {
        takePhotoJob = viewModelScope.launch {
            takePhotoAfterDelay()
        }
    }

    private fun focusTimeoutTask(): Runnable = Runnable {
        if (stateHolder.state != CameraState.FOCUSING) return@Runnable

        SolarFrogProxy()
            .extra("time", "10s")
            .extra("retry", "$retryCount")
            .log("/debug/camera/focusTimeout")

        // The first timeout forces FOCUS_FINISHED and counts one retry; a second one only logs and
        // resets the count.
        if (retryCount >= 1) {
            SolarFrogProxy().log("/debug/camera/focusTimeout not repaired")
            retryCount = 0
        } else {
            stateHolder.updateState(CameraState.FOCUS_FINISHED)
            retryCount += 1
        }
    }
}
