/*
 * Immutable state recording which capture mode the camera screen is in.
 */
package com.cytavel.android.odin.business.check.viewmodel

data class CheckCameraUIState(
    // 当前照片拍摄模式
    val checkType: CheckType = CheckType.SINGLE
)
