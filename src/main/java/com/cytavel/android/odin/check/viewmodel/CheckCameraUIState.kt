/*
 * Screen-level state that holds only the current capture mode.
 */
package com.cytavel.android.odin.check.viewmodel

data class CheckCameraUIState(
    val checkType: CheckType = CheckType.SINGLE,
)
