/*
 * Reducer returning a copy of the camera view state whose hintTitleList is replaced wholesale by
 * the given list; an empty list clears it instead of merging.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

import com.cytavel.android.vgo.leo.camera.aggregation.common.datas.CameraHintTitles

private class CameraHintTitleListState(private val hintTitleList: List<CameraHintTitles>) :
    Function1<CameraAggregationCommonViewStates, CameraAggregationCommonViewStates> {
    override fun invoke(old: CameraAggregationCommonViewStates): CameraAggregationCommonViewStates {
        return old.copy(hintTitleList = hintTitleList)
    }
}
