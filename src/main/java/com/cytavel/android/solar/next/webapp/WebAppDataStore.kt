package com.cytavel.android.solar.next.webapp

import com.vallenix.android.datastore.BaseDataStore

/**
 * @Description WebApp配置中心
 */
object WebAppDataStore : BaseDataStore("odin_=web_app_data_store") {

    // Use redirect to stage host
    var isUseStageH5Page: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    // WebView清除GPU缓存
    var isWebViewGpuCacheDel: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.3.0")

    // 启用虚拟线上环境
    var isVirtualOnlineEnable: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V11.75.0")
}
