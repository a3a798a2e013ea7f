/*
 * Request for a feature config by key; GET_FEATURE_ERROR_CODE is the value passed to onError.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.common.webview.base.JsBridgeBean

data class VgoGetFeatureConfigBean(
    val featureKey: String?,
    val forceUpdate: Boolean?,
) : JsBridgeBean() {
    companion object {
        const val GET_FEATURE_ERROR_CODE = 1
    }
}
