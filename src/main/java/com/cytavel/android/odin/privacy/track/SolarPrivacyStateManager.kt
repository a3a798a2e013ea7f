/*
 * Holds the process-wide consent flag read by the privacy wrappers; it starts false and is
 * volatile.
 */
package com.cytavel.android.odin.privacy.track

object SolarPrivacyStateManager {

    @JvmField
    @Volatile
    var isPrivacyAgreed: Boolean = false

    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        isPrivacyAgreed = agreed
    }

}
