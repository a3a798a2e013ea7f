/*
 * Moshi-generated adapter data for the CameraX experiment: disabled by default, a 7-day interval,
 * and the pending-open workaround off.
 */
package com.cytavel.android.solar.next.camera.datastore

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class CameraXExperimentData(
    val enabled: Boolean = false,
    val intervalDays: Int = 7,
    val enablePendingOpenWorkaround: Boolean = false
) : BaseData()
