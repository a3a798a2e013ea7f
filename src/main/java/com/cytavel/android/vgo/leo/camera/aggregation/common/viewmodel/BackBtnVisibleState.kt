/*
 * Reducer returning a copy of the camera view state with only backBtnVisible replaced by the given
 * flag.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

private class BackBtnVisibleState(private val visible: Boolean) :
    Function1<CameraAggregationCommonViewStates, CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(backBtnVisible = visible)
    }
}
