/*
 * Persists main-page state in the store named main_page_data_store through delegated properties:
 * two composition strings, a flag for the photo writing new tag, and two strings that hold JSON
 * arrays. Each add method reads the current JSON and parses it into a list, starting from an empty
 * list when parsing gives null. It appends the value only if it is absent, so neither list holds
 * duplicates. Callers use the object directly or through instance, which returns the same object.
 */
package com.cytavel.android.odin.mainpage.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.zensazo.android.common.util.Md5Utils

object MainPageDataStore : BaseDataStore("main_page_data_store") {

    /**
     * Kept for callers that reach the store through instance.
     */
    val instance get() = this

    private val selectedCompositionDelegate = bindDelegateField(
        clazz = String::class.java,
        default = "",
        key = null,
        suffix = "V1.4.0"
    )

    private val syncCompositionDelegate = bindDelegateField(
        clazz = String::class.java,
        default = "",
        key = null,
        suffix = "V1.4.0"
    )

    private val functionItemDataClickListDelegate = bindDelegateField(
        clazz = String::class.java,
        default = "",
        key = null,
        suffix = "V1.7.0"
    )

    private val showedMarketingDialogsDelegate = bindDelegateField(
        clazz = String::class.java,
        default = "",
        key = null,
        suffix = "V1.9.0"
    )

    private val hasShowPhotoWritingNewTagDelegate = bindDelegateField(
        clazz = Boolean::class.java,
        default = false,
        key = null,
        suffix = "V1.8.0"
    )

    var selectedComposition by selectedCompositionDelegate

    var syncComposition by syncCompositionDelegate

    /**
     * 已展示过的营销弹窗图片地址的 md5 列表(JSON)
     */
    var showedMarketingDialogs by showedMarketingDialogsDelegate

    /**
     * Stores the md5 of the URL, not the URL. The list is serialized and written back on every
     * call, even when the hash is already present.
     */
    fun addShowedMarketingDialog(imageUrl: String) {
        val list = JsonMapperByMoshi.jsonToList(showedMarketingDialogs, String::class.java)?.toMutableList() ?: mutableListOf()
        val md5 = Md5Utils.md5(imageUrl)
        if (!list.contains(md5)) {
            list.add(md5!!)
        }
        showedMarketingDialogs = JsonMapperByMoshi.listToJson(list, String::class.java) ?: ""
    }

    /**
     * 已点击过的功能名称列表(JSON)
     */
    var functionItemDataClickList by functionItemDataClickListDelegate

    /**
     * Unlike addShowedMarketingDialog, this writes back only when the name is new, so repeated
     * clicks leave the stored JSON unchanged.
     */
    fun addFunctionItemDataClick(functionName: String) {
        val list = JsonMapperByMoshi.jsonToList(functionItemDataClickList, String::class.java)?.toMutableList() ?: mutableListOf()
        if (!list.contains(functionName)) {
            list.add(functionName)
            functionItemDataClickList = JsonMapperByMoshi.listToJson(list, String::class.java) ?: ""
        }
    }

    /**
     * 是否显示过拍照手写new标签
     */
    var hasShowPhotoWritingNewTag by hasShowPhotoWritingNewTagDelegate
}
