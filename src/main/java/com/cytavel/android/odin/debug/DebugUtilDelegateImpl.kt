package com.cytavel.android.odin.debug

import com.cytavel.android.solar.next.core.debug.DebugUtilDelegate
import com.bramenia.android.leo.service.api.ServiceImpl
import okhttp3.Interceptor

@ServiceImpl
internal class DebugUtilDelegateImpl : DebugUtilDelegate {

    /**
     * Returns an empty list, so no debug interceptors are added.
     */
    override val debugInterceptors: List<Interceptor>
        get() = listOf()

    override fun setRuleMapToCookie() {

    }

    /**
     * Only delegates to the interface's default.
     */
    override fun toDebugConfigPage() {
        super.toDebugConfigPage()
    }
}
