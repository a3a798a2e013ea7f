/*
 * Carries a layout resource's id, download url and md5 with a time limit and detection thresholds,
 * each defaulted so an instance can be built with no arguments.
 */
package com.cytavel.android.odin.check.layout

import com.bramenia.android.vgo.data.BaseData

data class LayoutResourceConfigData(
    val id: String = "",
    val url: String = "",
    val md5: String = "",
    val timeLimit: Int = 400,
    val overlapRatioThreshold: Float = 0.9f,
    val validAreaRatioThreshold: Float = 0.05f,
    val centerDisRatioThreshold: Float = 0.10f,
    val boxAreaRatioThreshold: Float = 0.10f,
    val overlapRatioGapThreshold: Float = 0.1f,
    val outputColsNum: Int = 6,
    val confThres: Float = 0.25f,
    val iouThres: Float = 0.45f,
    val enlargeXRate: Float = 0.1f,
    val enlargeYRate: Float = 0.1f
) : BaseData() {
    // 校验非空
    override fun isValid(): Boolean {
        // Default empty url and md5 make a no-argument instance invalid.
        return super.isValid() && md5.isNotBlank() && url.isNotBlank()
    }
}
