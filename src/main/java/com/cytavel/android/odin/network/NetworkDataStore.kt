package com.cytavel.android.odin.network

import com.vallenix.android.datastore.BaseDataStore

/**
 * @description 通用网络数据缓存
 */
object NetworkDataStore : BaseDataStore("odin_network_data_store") {

    /**
     * httpdns数据
     */
    var httpDNSCache by bindDelegateField(String::class.java, "", null, "V1.0.0")


    /**
     * api时间差
     */
    var apiTimeDelta by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.4.0")


}
