/*
 * Reducer returning a copy of the camera view state with tabIndex set to the given index, without
 * any range check.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

private class TabIndexState(private val index: Int) :
    Function1<CameraAggregationCommonViewStates,
            CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(tabIndex = index)
    }
}
