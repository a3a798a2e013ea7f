/*
 * Each run creates a new CheckCameraFrog and calls its eventGotoCorrect, without using the
 * coroutine scope it is given.
 */
package com.cytavel.android.odin.check.ui

import com.cytavel.android.odin.check.frog.CheckCameraFrog
import kotlinx.coroutines.CoroutineScope

private class CheckCameraGotoCorrectAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CheckCameraFrog().eventGotoCorrect()
    }
}
