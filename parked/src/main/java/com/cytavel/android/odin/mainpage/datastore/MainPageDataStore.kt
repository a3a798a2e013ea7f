package com.cytavel.android.odin.mainpage.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.zensazo.android.common.util.Md5Utils

class MainPageDataStore(prefsName: String) : BaseDataStore(prefsName) {

    companion object {

        /**
         * Must stay above the delegates: companion properties initialize in order, and each
         * bindDelegateField call below reads this instance.
         */
        val instance = MainPageDataStore("main_page_data_store")

        private val selectedCompositionDelegate = instance.bindDelegateField(
            type = String::class.java,
            key = null,
            defaultValue = "",
            prefSinceVersion = "V1.4.0"
        )

        private val syncCompositionDelegate = instance.bindDelegateField(
            type = String::class.java,
            key = null,
            defaultValue = "",
            prefSinceVersion = "V1.4.0"
        )

        private val functionItemDataClickListDelegate = instance.bindDelegateField(
            type = String::class.java,
            key = null,
            defaultValue = "",
            prefSinceVersion = "V1.7.0"
        )

        private val showedMarketingDialogsDelegate = instance.bindDelegateField(
            type = String::class.java,
            key = null,
            defaultValue = "",
            prefSinceVersion = "V1.9.0"
        )

        private val hasShowPhotoWritingNewTagDelegate = instance.bindDelegateField(
            type = Boolean::class.java,
            key = null,
            defaultValue = false,
            prefSinceVersion = "V1.8.0"
        )
    }

    var selectedComposition by selectedCompositionDelegate

    var syncComposition by syncCompositionDelegate

    /**
     * 已展示过的营销弹窗图片地址的 md5 列表(JSON)
     */
    var showedMarketingDialogs by showedMarketingDialogsDelegate

    fun addShowedMarketingDialog(imageUrl: String) {
        // Falls back to an empty list when the stored JSON yields no list, so the first add starts
        // fresh.
        val list = JsonMapperByMoshi.jsonToList(showedMarketingDialogs, String::class.java)?.toMutableList() ?: mutableListOf()
        val md5 = Md5Utils.a(imageUrl)
        // Each md5 is stored once, so repeated showings of the same image leave the list
        // unchanged.
        if (!list.contains(md5)) {
            list.add(md5!!)
        }
        // Written back on every call, even when nothing was added.
        showedMarketingDialogs = JsonMapperByMoshi.listToJson(list, String::class.java) ?: ""
    }

    /**
     * 已点击过的功能名称列表(JSON)
     */
    var functionItemDataClickList by functionItemDataClickListDelegate

    fun addFunctionItemDataClick(functionName: String) {
        val list = JsonMapperByMoshi.jsonToList(functionItemDataClickList, String::class.java)?.toMutableList() ?: mutableListOf()
        if (!list.contains(functionName)) {
            list.add(functionName)
            // Only persisted when a new name is added, so duplicate clicks cause no write.
            functionItemDataClickList = JsonMapperByMoshi.listToJson(list, String::class.java) ?: ""
        }
    }

    /**
     * 是否显示过拍照手写new标签
     */
    var hasShowPhotoWritingNewTag by hasShowPhotoWritingNewTagDelegate
}
