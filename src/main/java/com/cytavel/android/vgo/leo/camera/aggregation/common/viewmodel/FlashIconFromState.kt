/*
 * Reducer that recomputes flashIcon from isFlashOn with the same mapping setIsFlashOn uses.
 * Applying it restores a matching icon after the icon was changed on its own, for example by the
 * blinking loop.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

import com.cytavel.android.vgo.leo.camera.aggregation.common.R

private object FlashIconFromState :
    Function1<CameraAggregationCommonViewStates, CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(
            flashIcon = if (old.isFlashOn) R.drawable.vgo_camera_aggregation_icon_flash_on else R.drawable.vgo_camera_aggregation_icon_flash_off
        )
    }
}
