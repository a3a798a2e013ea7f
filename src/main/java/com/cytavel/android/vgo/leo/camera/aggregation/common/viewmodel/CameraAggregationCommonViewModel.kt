/*
 * Keeps the camera aggregation screen's view state as one immutable
 * CameraAggregationCommonViewStates inside LiveData, seeded with defaults at construction. Each
 * mutator passes setState a lambda that runs with the current state as receiver and returns a copy
 * with one or two fields changed. The flash methods first read states.value and do nothing when it
 * is null; setIsFlashOn also checks isFlashSupport, and switchFlash inherits both checks by
 * calling it.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

import android.content.res.Resources
import android.util.TypedValue

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cytavel.android.vgo.leo.camera.aggregation.common.R
import com.cytavel.android.vgo.leo.camera.aggregation.common.datas.CameraConfig
import com.bramenia.android.vgo.mvi.setState

class CameraAggregationCommonViewModel : ViewModel(){

    /**
     * The bottom area starts at 146 dp, converted to pixels with the system display metrics and
     * truncated: density 2.75 gives 401.5, stored as 401.
     */
    val statesLiveData =
        MutableLiveData<CameraAggregationCommonViewStates>(
            CameraAggregationCommonViewStates(
                    isNinePlace = false,
                    isTakePictureAble = true,
                    bottomAreaHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 146f, Resources.getSystem().displayMetrics
                ).toInt(),
                    hintTitleList = emptyList(),
                    cameraConfig = CameraConfig(),
                    backBtnVisible = true,
                    flipCameraBtnVisible = true,
                    photoTabVisible = true,
                    isGuideShowing = null,
            isFlashSupport = true,
            tabIndex = 0,
            isFlashOn = false,
            flashIcon = R.drawable.vgo_camera_aggregation_icon_flash_off
        )
    )
    /**
     * Same object as statesLiveData, so reads and writes through either name reach the one state
     * holder.
     */
    val states: MutableLiveData<CameraAggregationCommonViewStates> = statesLiveData

    fun setCameraConfig(cameraConfig: CameraConfig) {
        setState(statesLiveData) {
            copy(cameraConfig = cameraConfig)
        }
    }

    fun setCheckTabVisible(visible: Boolean) {
        setState(statesLiveData) {
            copy(photoTabVisible = visible)
        }
    }

    fun hideFlipCameraBtn() {
        setState(statesLiveData) {
            copy(flipCameraBtnVisible = false)
        }
    }


    fun setGuideShowing(showing: Boolean?) {
        setState(statesLiveData) {
            copy(isGuideShowing = showing)
        }
    }

    fun setIsFlashOn(isFlashOn: Boolean) {
        states.value?.let {
            // When flash is unsupported the request is dropped, leaving isFlashOn and flashIcon as
            // they were.
            if (!it.isFlashSupport){

            }else{
                setState(statesLiveData) {
                    // Flag and icon change in one copy, so the icon matches the flag this call
                    // sets.
                    copy(isFlashOn = isFlashOn, flashIcon = if (isFlashOn) R.drawable.vgo_camera_aggregation_icon_flash_on else R.drawable.vgo_camera_aggregation_icon_flash_off)
                }
            }
        }
    }

    /**
     * Turns the flash off when it is on and on when it is off, through setIsFlashOn.
     */
    fun switchFlash() {
        states.value?.let { setIsFlashOn(!it.isFlashOn) }
    }

    fun showNinePlace() {
        setState(statesLiveData) {
            copy(isNinePlace = true)
        }
    }
    fun enableTakePicture(){
        setState(statesLiveData){
            copy(isTakePictureAble = true)
        }
    }

    /**
     * The tab has the captured image, so the shutter can take the next one.
     */
    fun onImageCaptured() {
        enableTakePicture()
    }

    companion object
}
