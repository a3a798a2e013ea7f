package com.cytavel.android.solar.next.core.debug

import com.bramenia.android.leo.service.api.IServiceProvider
import okhttp3.Interceptor

/**
 * Debug hooks. toDebugConfigPage defaults to a no-op, so implementers only need to supply it where
 * a config page exists.
 */
interface DebugUtilDelegate : IServiceProvider {

    /**
     * 返回组装好的 debug 拦截器列表
     */
    val debugInterceptors: List<Interceptor>

    /**
     * 将规则写入 Cookie
     */
    fun setRuleMapToCookie()

    /**
     * 跳转到 debug 配置界面
     */
    fun toDebugConfigPage() {
        // DO NOTHING
    }
}
