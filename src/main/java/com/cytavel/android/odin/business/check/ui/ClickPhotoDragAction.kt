/*
 * A singleton no-argument callback that calls clickPhotoDrag on a new CheckCameraFrog each time it
 * runs.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.frog.CheckCameraFrog

internal object ClickPhotoDragAction : () -> Unit {
    override fun invoke() {
        CheckCameraFrog().clickPhotoDrag()
    }
}
