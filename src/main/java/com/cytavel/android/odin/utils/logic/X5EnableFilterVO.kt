/*
 * Describes one device filter rule that is checked against a system version and a device model,
 * then rolled against an open rate.
 */
package com.cytavel.android.odin.utils.logic

import com.bramenia.android.vgo.data.BaseData
import kotlin.random.Random

class X5EnableFilterVO(
    val systemVersion: String? = null,
    val deviceModel: String? = null,
    val openRate: Double = 0.0,
) : BaseData() {

    /**
     * A system version that is present but blank still makes the rule valid, while a device model
     * must be non-blank.
     */
    override fun isValid(): Boolean = super.isValid() &&
            (systemVersion != null || deviceModel?.isNotBlank() == true)

    /**
     * Blank filter fields match any device; a match is then enabled with probability [openRate].
     */
    fun match(buildVersionCode: String, buildModel: String): Boolean {
        // With openRate 0.3, about 30% of calls pass, and each call rolls again.
        return (systemVersion.isNullOrBlank() || systemVersion == buildVersionCode) &&
                (deviceModel.isNullOrBlank() || deviceModel == buildModel) &&
                Random.nextDouble(0.0, 1.0) < openRate
    }
}
