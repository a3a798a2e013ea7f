/*
 * Reducer returning a copy of the camera view state with only bottomAreaHeight replaced; the pixel
 * value is stored as given, unchecked.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

private class BottomAreaHeightState(private val height: Int) :
    Function1<CameraAggregationCommonViewStates, CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(bottomAreaHeight = height)
    }
}
