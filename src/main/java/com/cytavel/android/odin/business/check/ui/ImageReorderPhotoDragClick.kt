/*
 * Each invocation reports a photo drag click through a new CheckCameraFrog.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.frog.CheckCameraFrog

object ImageReorderPhotoDragClick {
    operator fun invoke() {
        CheckCameraFrog().clickPhotoDrag()
    }
}
