/*
 * Forwards each single-shot UI state to the fragment's handleSingleState and suspends until that
 * call returns.
 */
package com.cytavel.android.odin.check.aggregation

import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState

internal class SingleStateHandler(private val fragment: OdinCheckCameraFragment) :
    suspend (CheckCameraSingleUIState) -> Unit {
  override suspend fun invoke(state: CheckCameraSingleUIState) {
    fragment.handleSingleState(state)
  }
}
