/*
 * Keeps debug-mode flags and a record of shown marketing dialogs in the store "odin_data_store".
 * That record is a private JSON list of MD5 keys of image URLs. The add method decodes the list,
 * appends a key and re-encodes it, and the check method decodes it and tests membership.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.zensazo.android.common.util.Md5Utils

/**
 *  @desc:开发模式及弹窗展示记录等信息存储
 */
object OdinDataStore : BaseDataStore("odin_data_store") {
    /**
     * These are the values used for mode, and mode starts as DEBUG.
     */
    const val DEBUG = "debug"
    const val ONLINE = "online"
    var mode by bindDelegateField(String::class.java, DEBUG, null, "V1.0.0")

    //是否显示「我的」红点
    var needShowMyRedDot by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    //是否显示调试信息
    var needShowDebugLine by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    //是否显示调试 toast
    var needShowDebugToast by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    var forceUseX5WebView by bindDelegateField(Boolean::class.javaObjectType, false, null, "v1.13.2")

    //已展示过的营销弹窗图片地址的 md5 列表（json）
    private var showedMarketingDialogs by bindDelegateField(String::class.java, "", null, "V1.7.1")

    fun addShowedMarketingDialog(imageUrl: String) {
        // If jsonToList returns null, orEmpty starts from an empty list.
        val record = JsonMapperByMoshi.jsonToList(showedMarketingDialogs, String::class.java)
            .orEmpty()
            .toMutableList()

        val key = Md5Utils.md5(imageUrl)
        // Recording the same URL twice keeps one entry, because its hash is already present.
        if (record.contains(key).not()) record.add(key)
        showedMarketingDialogs = JsonMapperByMoshi.listToJson(record, String::class.java).orEmpty()
    }

    fun hasShowedMarketingDialog(imageUrl: String): Boolean {
        val record = JsonMapperByMoshi.jsonToList(showedMarketingDialogs, String::class.java)
            .orEmpty()

        // The URL is hashed as in addShowedMarketingDialog, so only the exact same URL string
        // matches.
        val key = Md5Utils.md5(imageUrl)
        return record.contains(key)
    }
}
