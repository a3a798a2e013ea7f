package com.cytavel.android.odin.check.aggregation

import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewStates
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reference to cameraHintTitleList; get casts its receiver, so any other receiver type throws
 * ClassCastException.
 */
internal object CameraHintTitleListProperty : PropertyReference1Impl(CameraAggregationCommonViewStates::class.java,
    "cameraHintTitleList", "getCameraHintTitleList()Ljava/util/List;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as CameraAggregationCommonViewStates).cameraHintTitleList
}
