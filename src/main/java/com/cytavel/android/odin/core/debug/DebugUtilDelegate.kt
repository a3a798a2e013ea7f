/*
 * Debug service contract supplying extra OkHttp interceptors and a step that sets a rule map into
 * a cookie.
 */
package com.cytavel.android.odin.core.debug

import com.bramenia.android.leo.service.api.IServiceProvider
import okhttp3.Interceptor

interface DebugUtilDelegate : IServiceProvider {

    fun setRuleMapToCookie()

    val debugInterceptors: List<Interceptor>
}
