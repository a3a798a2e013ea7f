package com.cytavel.android.odin.check.aggregation

import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewStates
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reference to hintTitleList; get casts its receiver, so any other receiver type throws
 * ClassCastException.
 */
internal object CameraHintTitleListProperty : PropertyReference1Impl(CameraAggregationCommonViewStates::class.java,
    "hintTitleList", "getHintTitleList()Ljava/util/List;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as CameraAggregationCommonViewStates).hintTitleList
}
