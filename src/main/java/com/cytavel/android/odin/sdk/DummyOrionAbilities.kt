/*
 * This is the OrionAbilities that OdinCheckSdk starts with: both lookups return null and getId
 * returns 0, and updateOrion never calls onSuccess or onFailed.
 */
package com.cytavel.android.odin.sdk

import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.zensazo.android.common.json.IJsonable

internal class DummyOrionAbilities : OrionAbilities {
    override fun get(key: String): String? {
        return null
    }

    override fun get(key: String, clazz: Class<*>): IJsonable? {
        return null
    }

    override fun updateOrion(onSuccess: () -> Unit, onFailed: (Any?) -> Unit, params: OrionModuleParams) {
    }

    override fun getId(key: String): Long {
        return 0
    }
}
