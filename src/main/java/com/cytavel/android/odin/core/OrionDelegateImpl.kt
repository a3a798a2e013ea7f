/*
 * Forwards configuration lookups from the shared core to OrionHelper, adding no caching or checks
 * of its own.
 */
package com.cytavel.android.odin.core

import com.google.gson.reflect.TypeToken
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.configuration.BaseOrionData
import com.cytavel.android.solar.next.core.configuration.OrionDelegate
import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.bramenia.android.leo.service.api.ServiceImpl
import com.zensazo.android.common.json.IJsonable

@ServiceImpl
class OrionDelegateImpl : OrionDelegate, OdinHostImpl {
    override fun <T : BaseOrionData<*>> getList(key: String, type: TypeToken<List<T>>) = OrionHelper.getList(key, type)

    /**
     * The id from OrionHelper is converted with toInt() before it is returned.
     */
    override fun getId(key: String) = OrionHelper.getId(key).toInt()

    override fun getOrionContentIds(key: String) = OrionHelper.getOrionContentIds(key)

    override fun <T : IJsonable> get(key: String, clazz: Class<T>) = OrionHelper.get(key, clazz)

    override fun updateOrion(
        onSuccess: Function0<Unit>,
        onFailed: Function1<Throwable, Unit>,
        params: OrionModuleParams
    ) {
        // Only the two callbacks are passed on; params is not forwarded to OrionHelper.
        OrionHelper.updateOrion(onSuccess, onFailed)
    }

    override fun get(key: String) = OrionHelper.get(key)
}
