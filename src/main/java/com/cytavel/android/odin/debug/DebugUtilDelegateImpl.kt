package com.cytavel.android.odin.debug

import com.cytavel.android.solar.next.core.debug.DebugUtilDelegate
import com.bramenia.android.leo.service.api.ServiceImpl
import com.cytavel.android.odin.localbackend.LocalBackend
import okhttp3.Interceptor

@ServiceImpl
internal class DebugUtilDelegateImpl : DebugUtilDelegate {

    /**
     * The local stand-in's host switch (stubs/): it sends `.example` requests to the stand-in only while one runs.
     */
    override val debugInterceptors: List<Interceptor>
        get() = LocalBackend.interceptors()

    override fun setRuleMapToCookie() {

    }

    /**
     * Only delegates to the interface's default.
     */
    override fun toDebugConfigPage() {
        super.toDebugConfigPage()
    }
}
