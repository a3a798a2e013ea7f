/*
 * Answers vgo_getOrionConfigMap by looking up each requested key through VgoOrionHelper and
 * sending the values it finds back as one map.
 */
package com.cytavel.android.vgo.webview.commands

import com.cytavel.android.vgo.webview.commands.utils.VgoOrionHelper

class VgoGetOrionConfigMapCommand : IVgoWebAppCommand<VgoGetOrionConfigMapBean, Map<String, Any>> {

    override fun name() = "vgo_getOrionConfigMap"

    override fun execute(data: VgoGetOrionConfigMapBean?, callback: IVgoWebCommandCallback<Map<String, Any>>) {
        // Null data produces no callback at all.
        if (data != null) {
            // Keys whose lookup returns null are left out, and LinkedHashMap keeps the request's
            // order. For example, keys [a, b, c] with b unset give {a, c}, and a repeated key
            // keeps a single entry.
            callback.onSuccess(
                LinkedHashMap<String, Any>().let { orionConfigMap ->
                    data.orionKeyList.forEach { key ->
                        VgoOrionHelper.getSourceData(key)?.let { value ->
                            orionConfigMap[key] = value
                        }
                    }
                    orionConfigMap
                }
            )
        }
    }


}
