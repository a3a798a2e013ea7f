/*
 * Serves the Orion configuration lookups used by the core. The getId, both get overloads and
 * updateOrion pass their arguments to OdinCheckSdk.orionAbilities and return its results.
 * getOrionContentIds returns an empty string and getList returns an empty list, whatever the key.
 */
package com.cytavel.android.odin.sdk.core

import com.google.gson.reflect.TypeToken
import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.solar.next.core.configuration.BaseOrionData
import com.cytavel.android.solar.next.core.configuration.OrionDelegate
import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.bramenia.android.leo.service.api.ServiceImpl
import com.zensazo.android.common.json.IJsonable

@ServiceImpl
class OrionDelegateImpl : OrionDelegate {

    /**
     * 根据key, 获取id
     */
    override fun getId(key: String): Int = OdinCheckSdk.orionAbilities.getId(key).toInt()
    /**
     * The result is cast to T? without a check, so it relies on orionAbilities returning an
     * instance of clazz; a null result stays null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : IJsonable> get(key: String, clazz: Class<T>): T? = OdinCheckSdk.orionAbilities.get(key, clazz) as T?

    override fun get(key: String): String? = OdinCheckSdk.orionAbilities.get(key)

    override fun getOrionContentIds(key: String): String {
        return ""
    }

    override fun <T : BaseOrionData<*>> getList(key: String, type: TypeToken<List<T>>): List<T>? {
        return emptyList()
    }

    override fun updateOrion(
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit,
        params: OrionModuleParams
    ) {
        // onSuccess and params pass through unchanged, and each failure value is cast to Throwable
        // before it reaches onFailed.
        OdinCheckSdk.orionAbilities.updateOrion(onSuccess, { onFailed(it as Throwable) }, params)
    }
}
