/*
 * Reducer that sets flashIcon to the given drawable id without touching isFlashOn;
 * brightnessFlashLoop uses it to blink the icon.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

internal class FlashIconUpdate(private val newIcon: Int) : Function1<CameraAggregationCommonViewStates, CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(flashIcon = newIcon)
    }
}
