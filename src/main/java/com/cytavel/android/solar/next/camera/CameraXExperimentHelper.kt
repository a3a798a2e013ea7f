/*
 * Reads the CameraX experiment config once, when the object is first used, and exposes its
 * pending-open workaround flag, or null when no config exists.
 */
package com.cytavel.android.solar.next.camera

import com.cytavel.android.solar.next.camera.datastore.CameraXExperimentData
import com.cytavel.android.solar.next.core.CoreDelegateHelper

object CameraXExperimentHelper {
    private val experimentData: CameraXExperimentData? =
        CoreDelegateHelper.getOrionHelper()
            .get("solar.camerax.experiment", CameraXExperimentData::class.java)

    fun isPendingOpenWorkaroundEnabled(): Boolean? {
        return experimentData?.enablePendingOpenWorkaround
    }
}
