/*
 * Property reference to backBtnVisible on CameraAggregationCommonViewStates, whose get reads the
 * field through a direct cast.
 */
package com.cytavel.android.odin.check.aggregation

import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewStates
import kotlin.jvm.internal.PropertyReference1Impl

internal object BackBtnVisibleProperty : PropertyReference1Impl(CameraAggregationCommonViewStates::class.java,
    "backBtnVisible", "getBackBtnVisible()Z", 0) {
  /**
   * Any receiver of another type throws ClassCastException.
   */
  override fun get(receiver: Any?): Any? = (receiver as CameraAggregationCommonViewStates).backBtnVisible
}
