/*
 * Reducer replacing isFlashSupport; while it is false, setIsFlashOn and therefore switchFlash
 * leave the flash state unchanged.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

private class IsFlashSupportState(private val isFlashSupport: Boolean) :
    Function1<CameraAggregationCommonViewStates, CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(isFlashSupport = isFlashSupport)
    }
}
