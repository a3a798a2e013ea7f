/*
 * Logs two evaluation photo screen analytics, an entry event and a photo button click, through one
 * logger created per instance.
 */
package com.cytavel.android.odin.business.check.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog

class CheckStyleCameraFrog {

    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    fun eventEnter() {
        logger.logEvent("evaluatePhoto", "enter")
    }

    fun clickPhotoButton() {
        logger.logClick("evaluatePhoto", "photoButton")
    }
}
