/*
 * Holds the consent flag, false until set, that the privacy wrappers check.
 */
package com.cytavel.android.solar.privacy.track

internal object SolarPrivacyStateManager {
    /**
     * 是否已同意统一隐私协议
     */
    var enabled: Boolean = false
}
