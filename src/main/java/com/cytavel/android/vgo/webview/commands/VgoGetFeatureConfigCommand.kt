/*
 * Answers a web request with the JSON config stored under featureKey, reporting
 * GET_FEATURE_ERROR_CODE when the key or the config is empty; the lookup runs either at once or
 * inside the sync callback.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.kmp.appconfig.VgoAppConfigSdk

/**
 * 获取功能配置；forceUpdate 为 true 时先同步配置再读取
 */
class VgoGetFeatureConfigCommand : IVgoWebAppCommand<VgoGetFeatureConfigBean, String> {
    override fun name(): String = "vgo_getFeatureConfig"

    override fun execute(bean: VgoGetFeatureConfigBean?, callback: IVgoWebCommandCallback<String>) {
        // A null bean, or forceUpdate null or false, reads the current config at once.
        if (bean == null || bean.forceUpdate != true) {
            validateFeatureConfig(bean, callback)
        } else {
            // The answer is sent only when sync runs this block.
            VgoAppConfigSdk.sync {
                validateFeatureConfig(bean, callback)
            }
        }
    }

    private fun validateFeatureConfig(bean: VgoGetFeatureConfigBean?, callback: IVgoWebCommandCallback<String>) {
        val featureKey: String = bean?.featureKey ?: ""
        if (featureKey.isEmpty()) {
            callback.onError(VgoGetFeatureConfigBean.GET_FEATURE_ERROR_CODE)
        } else {
            // A missing key reads as the empty default, so it is reported as an error, just like
            // an empty config.
            val config: String = VgoAppConfigSdk.json(key = featureKey, default = "")
            if (config.isEmpty()) {
                callback.onError(VgoGetFeatureConfigBean.GET_FEATURE_ERROR_CODE)
            } else {
                callback.onSuccess(config)
            }
        }
    }
}
