/*
 * Wraps the remote config SDK for the app. The first access to the object installs the network
 * delegate, the client, a listener that posts a refresh event after each successful update, and an
 * error handler that supplies mock values. The typed get asks that handler first and otherwise
 * reads the stored string. It keeps only entries whose startTime/endTime window contains the
 * current time, parses the result with Gson, and falls back to built-in main-page defaults.
 * getList, getId, getOrionContentIds and the string get read the stored string directly, and turn
 * a missing key or a parse failure into null, 0 or "0".
 */
package com.cytavel.android.odin.utils.logic

import com.vallenix.android.solar.log.L
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.R
import com.cytavel.android.odin.mainpage.data.FunctionItemData
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.data.MaterialConfig
import com.cytavel.android.odin.mainpage.data.MaterialData
import com.cytavel.android.odin.mainpage.data.TopCardConfig
import com.cytavel.android.odin.mainpage.data.TopCardData
import com.cytavel.android.odin.mainpage.materialsOrionKey
import com.cytavel.android.odin.mainpage.functionListOrionKey
import com.cytavel.android.odin.mainpage.headerIconOrionKey
import com.cytavel.android.solar.next.bundle.logic.WebViewBundleEnableData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.configuration.BaseOrionData
import com.cytavel.android.solar.next.webapp.WebAppDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.bramenia.kmp.network.VgoKmpNetwork
import com.bramenia.kmp.orion.VgoOrionClient
import com.bramenia.kmp.orion.VgoOrionSdk
import com.bramenia.kmp.orion.gson
import com.zensazo.android.common.json.IJsonable
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

/**
 * Kotlin runs the init block once, on first access, so any public call here sets up the SDK before
 * it reads a value.
 */
object OrionHelper {
    /**
     * This is the only key for which getMockData can return a value.
     */
    private const val WEB_VIEW_BUNDLE_ENABLE = "webview.android.bundle.enable"

    init {
        // The delegate, client, listener and handler are global SDK state, so they are set once
        // here and not per call.
        doInit()
    }

    private fun doInit() {
        VgoKmpNetwork.delegate = OdinKmpNetworkDelegate()
        VgoOrionSdk.client =
            VgoOrionClient(params = OdinOrionParams())
        // Ask listeners to reload their data whenever the remote config changes
        VgoOrionSdk.addOnOrionUpdateListener { success, _ ->
            if (success) {
                // Only a successful update posts the event. A failed update posts nothing, so
                // observers keep the data they already hold.
                LiveEventBus
                    .get<Boolean>("event_refresh_origin_data")
                    .post(true)
            }
        }
        // Installs the error handler that get() consults first, for every key.
        mockOrion()
    }

    /**
     * Joins each element's "id" with commas, for example [{"id":3},{"id":7}] gives "3,7". optInt
     * returns 0 for an element with no id, so [{"id":3},{}] gives "3,0".
     */
    private fun getContentIds(content: JSONArray): String {
        return mutableListOf<Int>().apply {
            for (i in 0 until content.length()) {
                val json = content.optJSONObject(i)
                add(json.optInt("id"))
            }
        }.joinToString(",")
    }

    /**
     * Holds the built-in fallback for the three main-page keys and returns null for any other key.
     * clazz is not consulted, so the caller must pass the class that matches the config type for
     * the key.
     */
    private fun <T : IJsonable> getDefaultData(key: String, clazz: Class<T>): T? {
        return when (key) {
            // The default top cards are three cards with local drawable images and in-app jump
            // links, with types 2, 1 and 3 in that order.
            headerIconOrionKey.value -> TopCardConfig(
                true,
                listOf(
                    TopCardData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_topcard_default_1),
                        smallImgUrl = "",
                        jumpUrl = "native://openWebView" +
                                "?hideStatusBar=true&hideNavigation=true&immerseStatusBar=true&ensureLogin=false&url=" +
                                "https://web.example/h5/odin-web-composition/ai-writing.html#/",
                        type = 2
                    ),
                    TopCardData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_topcard_default_2),
                        smallImgUrl = "",
                        jumpUrl = "native://odin-xyzw/checkCamera",
                        type = 1
                    ),
                    TopCardData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_topcard_default_3),
                        smallImgUrl = "",
                        jumpUrl = "native://odin-xyzw/photoWritingCamera" + "?showPhotoWriteWords=true",
                        type = 3
                    )
                )
            )

            // The default materials are six entries, each with a local image, a web page and a
            // display title.
            materialsOrionKey.value -> MaterialConfig(
                listOf(
                    MaterialData(
                        resourceIdToUri(R.drawable.mainpage_materials_default_1),
                        "https://web.example/h5/odin-web-composition/material.html?parentId=10&title=%E7%83%AD%E9%97%A8%E7%B4%A0%E6%9D%90#/sub",
                        "热门素材"
                    ),
                    MaterialData(
                        resourceIdToUri(R.drawable.mainpage_materials_default_2),
                        "https://web.example/h5/odin-web-composition/material.html?parentId=8&title=%E7%BB%8F%E5%85%B8%E6%AE%B5%E8%90%BD#/sub",
                        "经典段落"
                    ),
                    MaterialData(
                        resourceIdToUri(R.drawable.mainpage_materials_default_3),
                        "https://web.example/h5/odin-web-composition/material.html?parentId=14&title=%E8%AE%B0%E5%8F%99%E9%80%89%E6%9D%90#/sub",
                        "记叙选材"
                    ),
                    MaterialData(
                        resourceIdToUri(R.drawable.mainpage_materials_default_4),
                        "https://web.example/h5/odin-web-composition/material.html?parentId=12&title=%E5%86%99%E4%BD%9C%E6%89%8B%E6%B3%95#/sub",
                        "写作手法"
                    ),
                    MaterialData(
                        resourceIdToUri(R.drawable.mainpage_materials_default_5),
                        "https://web.example/h5/odin-web-composition/material.html?parentId=16&title=%E5%B8%B8%E7%94%A8%E4%B8%BB%E9%A2%98#/sub",
                        "常用主题"
                    ),
                    MaterialData(
                        resourceIdToUri(R.drawable.mainpage_materials_default_6),
                        "https://web.example/h5/odin-web-composition/material.html?parentId=76&title=%E5%A5%BD%E8%AF%8D%E4%BD%B3%E5%8F%A5#/sub",
                        "好词佳句"
                    )
                )
            )

            // The default function list has four entries. Only the last one sets ensureLogin=true
            // in its jump link.
            functionListOrionKey.value -> FunctionListConfig(
                true,
                listOf(
                    FunctionItemData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_functionitem_default_1),
                        jumpUrl = "native://odin-xyzw/openWebView" +
                                "?hideStatusBar=true&hideNavigation=true&immerseStatusBar=true&ensureLogin=false&url=" +
                                "https://web.example/h5/odin-web-composition/composition.html#/",
                        functionName = "优秀作文",
                        false
                    ),
                    FunctionItemData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_functionitem_default_2),
                        jumpUrl = "native://odin-xyzw/openWebView" +
                                "?hideStatusBar=true&hideNavigation=true&immerseStatusBar=true&ensureLogin=false&url=" +
                                "https://web.example/h5/odin-web-composition/material.html#/",
                        functionName = "作文素材",
                        false
                    ),
                    FunctionItemData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_functionitem_default_4),
                        jumpUrl = "native://odin-xyzw/openWebView" +
                                "?hideStatusBar=true&hideNavigation=true&immerseStatusBar=true&ensureLogin=false&url=" +
                                "https://web.example/h5/odin-web-composition/magazine.html#/ ",
                        functionName = "作文周刊",
                        false
                    ),
                    FunctionItemData(
                        imgUrl = resourceIdToUri(R.drawable.mainpage_functionitem_default_3),
                        jumpUrl = "native://odin-xyzw/openWebView" +
                                "?hideStatusBar=true&hideNavigation=true&immerseStatusBar=true&ensureLogin=true&url=" +
                                "https://web.example/h5/odin-web-native/collect.html#/",
                        functionName = "我的收藏",
                        false
                    )
                )
            )

            else -> null
        }.takeIf { it is IJsonable } as T?
    }

    /**
     * A mock exists only when the app config reports a host that is not online and the key is
     * WEB_VIEW_BUNDLE_ENABLE while stage H5 pages are in use. In that case the mock is the Moshi
     * JSON of WebViewBundleEnableData(false). Every other case returns null, so get() falls
     * through to the stored value.
     */
    private fun getMockData(key: String): String? {
        // On the online host, no key is ever mocked.
        if (!CoreDelegateHelper.getAppConfig().isNotHostOnline) {
            return null
        }
        return try {
            when (key) {
                WEB_VIEW_BUNDLE_ENABLE -> {
                    if (WebAppDataStore.isUseStageH5Page) {
                        return JsonMapperByMoshi.toJson(
                            WebViewBundleEnableData(false),
                            WebViewBundleEnableData::class.java
                        )
                    } else {
                        null
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            // A serialization error is logged and treated as having no mock.
            L.logError("OrinHelper", "getMockData error: " + e.message, e)
            null
        }
    }

    private fun mockOrion() {
        // get() invokes this handler before it reads the stored value, and a non-null result
        // replaces that value.
        VgoOrionSdk.errorHandler = { key ->
            getMockData(key)
        }
    }

    @JvmOverloads
    fun updateOrion(
        onSuccess: () -> Unit = {},
        onFailed: (Throwable) -> Unit = {}
    ) {
        // A successful update also triggers the refresh event posted by the listener set in
        // doInit.
        VgoOrionSdk.updateOrion(onSuccess, onFailed)
    }

    /**
     * A full update with no callbacks.
     */
    fun update() = updateOrion()

    /**
     * The failure callback for updates whose failure is ignored.
     */
    fun ignoreUpdateFailure(error: Throwable) {}

    /**
     * The mock value for [key], or null when none applies (see getMockData).
     */
    fun resolveMockValue(key: String): String? = getMockData(key)

    /**
     * Reads the config for [key], keeping only entries inside their start/end time window,
     * and falls back to the built-in defaults when nothing usable is found.
     */
    fun <T : IJsonable> get(key: String, clazz: Class<T>): T? {
        val gson = gson
        // When a mock is present, the time-window filtering below is skipped and the mock is
        // parsed as it is.
        var json = VgoOrionSdk.errorHandler?.invoke(key)
        json = json ?: VgoOrionSdk.getString(key)?.let { value ->
            runCatching {
                // In the array form, each element wraps startTime, endTime and content, and the
                // result is an array of the content objects of the active wrappers only. For
                // example, with now=150, {100,200,A} and {200,300,B} give [A]. Malformed JSON
                // makes runCatching yield null.
                return@runCatching if (value.startsWith("[")) {
                    val jsonArray = JSONArray(value)
                    val retJsonArray = JSONArray()
                    for (i in 0 until jsonArray.length()) {
                        jsonArray.optJSONObject(i)!!.apply {
                            // optLong reads a missing bound as 0, so a wrapper with no endTime is
                            // never active. Both bounds are inclusive.
                            val start = optLong("startTime")
                            val end = optLong("endTime")
                            val current = System.currentTimeMillis()
                            if (start <= current && current <= end) {
                                retJsonArray.put(optJSONObject("content"))
                            }
                        }
                    }
                    retJsonArray.toString()
                } else {
                    // The object form returns its content only while its window is active.
                    // Otherwise it returns null, which sends get() to the defaults.
                    val jsonObj = JSONObject(value)
                    val start = jsonObj.optLong("startTime")
                    val end = jsonObj.optLong("endTime")
                    val current = System.currentTimeMillis()
                    if (start <= current && current <= end) {
                        jsonObj.optJSONObject("content")?.toString()
                    } else null
                }
            }.getOrNull()
        }
        // A Gson failure also gives null. Any null at this point, whether from no value, an
        // inactive window or a parse error, leads to getDefaultData.
        return json?.let { runCatching { gson.fromJson(it, clazz) }.getOrNull() } ?: getDefaultData(key, clazz)
    }

    /**
     * Returns the stored object's "id", or 0 when the key is absent, the object has no id, or the
     * string is not a JSON object (for example an array, whose parse throws).
     */
    fun getId(key: String): Long {
        return try {
            VgoOrionSdk.getString(key)?.let {
                JSONObject(it).optLong("id")
            } ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Moshi needs a Class, so the element class is taken from the TypeToken's first type argument,
     * and T must be a plain class. Items are kept only if they have content and the time-utils
     * delegate's clock lies within their inclusive window. An absent key or any exception gives
     * null.
     */
    fun <T : BaseOrionData<*>> getList(
        key: String,
        type: TypeToken<List<T>>
    ): List<T>? {
        return try {
            VgoOrionSdk.getString(key)?.let {
                val now = CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis
                JsonMapperByMoshi.jsonToList(
                    it,
                    (type.type as ParameterizedType).actualTypeArguments[0] as Class<*>
                )?.filter { item ->
                    with(item as T) {
                        (content != null) && (startTime <= now && now <= endTime)
                    }
                }?.map { item ->
                    item as T
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An array gives its comma-joined ids, and an object gives its single id as text. An absent
     * key or malformed JSON gives "0".
     */
    fun getOrionContentIds(key: String): String {
        return try {
            VgoOrionSdk.getString(key)?.let { str ->
                if (str.startsWith("[")) {
                    getContentIds(JSONArray(str))
                } else {
                    JSONObject(str).optInt("id").toString()
                }
            } ?: "0"
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Returns the raw stored string, with no mock and no time filtering. The literal text "null"
     * maps to a real null so callers do not treat it as a value.
     */
    fun get(key: String): String? {
        return VgoOrionSdk.getString(key).let {
            return@let if (it == "null") {
                null
            } else {
                it
            }
        }
    }
}
