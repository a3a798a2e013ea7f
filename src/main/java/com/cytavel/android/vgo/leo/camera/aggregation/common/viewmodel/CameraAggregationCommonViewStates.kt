package com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel

import com.cytavel.android.vgo.leo.camera.aggregation.common.datas.CameraConfig
import com.cytavel.android.vgo.leo.camera.aggregation.common.datas.CameraHintTitles

/**
 * The whole screen state of the camera aggregation page; each change is a copy with some fields
 * replaced.
 */
data class CameraAggregationCommonViewStates(
    val isNinePlace: Boolean,
    val isTakePictureAble: Boolean,
    val bottomAreaHeight: Int,
    val hintTitleList: List<CameraHintTitles>,
    val cameraConfig: CameraConfig,
    val backBtnVisible: Boolean,
    val flipCameraBtnVisible: Boolean,
    val photoTabVisible: Boolean,
    val isGuideShowing: Boolean?,
    val isFlashSupport: Boolean,
    val tabIndex: Int,
    val isFlashOn: Boolean,
    val flashIcon: Int
)
