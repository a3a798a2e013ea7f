/*
 * Exposes Orion key lookups and refreshes to the SDK by delegating to OrionHelper.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.sdk.OrionAbilities
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.zensazo.android.common.json.IJsonable

internal class OrionAbilitiesImpl : OrionAbilities {
    override fun get(key: String, clazz: Class<*>): IJsonable? {
        // Type erasure makes this cast unchecked, so a class that does not implement IJsonable is
        // not rejected at this line.
        @Suppress("UNCHECKED_CAST")
        return OrionHelper.get(key, clazz as Class<IJsonable>)
    }

    override fun getId(key: String): Long {
        return OrionHelper.getId(key)
    }

    override fun updateOrion(
        onSuccess: () -> Unit,
        onFailed: (Any?) -> Unit,
        param: OrionModuleParams
    ) {
        OrionHelper.updateOrion(onSuccess, onFailed)
    }

    override fun get(key: String): String? {
        return OrionHelper.get(key)
    }
}
