/*
 * Extension that blinks the flash icon by alternating between the on and off drawables through
 * FlashIconUpdate, reading the live state again on each pass.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

import com.cytavel.android.vgo.leo.camera.aggregation.common.R
import com.bramenia.android.vgo.mvi.setState

import kotlinx.coroutines.delay

/**
 * Toggles the flash icon every 500 ms until the flash is switched on.
 */
private suspend fun CameraAggregationCommonViewModel.brightnessFlashLoop() {
        while (true) {
            if (states.value?.isFlashOn == true) {
                break
            }
            // A null state or null icon yields the on drawable, and any icon other than the on
            // drawable also flips to on.
            val newIcon = states.value?.flashIcon?.let { oldIcon: Int ->
                if (oldIcon == R.drawable.vgo_camera_aggregation_icon_flash_on) R.drawable.vgo_camera_aggregation_icon_flash_off else R.drawable.vgo_camera_aggregation_icon_flash_on
            } ?: R.drawable.vgo_camera_aggregation_icon_flash_on
            setState(statesLiveData, FlashIconUpdate(newIcon))
            delay(500)
        }
    }
