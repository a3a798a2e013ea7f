/*
 * Logs two things on the evaluatePhoto page through logEvent and logClick: entering the page, and
 * tapping the photo button.
 */
package com.cytavel.android.odin.check.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class CheckStyleCameraFrog {
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)


    fun eventEnter() {
        logger.logEvent("evaluatePhoto", "enter")
    }

    fun clickPhotoButton() {
        logger.logClick("evaluatePhoto", "photoButton")
    }

}
