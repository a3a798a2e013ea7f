/*
 * Adds query parameters to URLs. The two single-value helpers put their one key and value in a map
 * and pass it to setParametersInUrls with override false, so a parameter already in the URL keeps
 * its value. setParametersInUrls clears each URL's query and rebuilds it: it copies the old
 * parameters first, then appends the new ones.
 */
package com.bramenia.android.vgo.webapp.util

import android.net.Uri
import com.zensazo.android.common.util.StringUtils
import java.util.LinkedList

/**
 * url 格式化
 */
object UrlUtils {

    @JvmStatic
    fun addKeyFromIfNotExist(urls: List<String>, key: String, value: String?): List<String> {
        var list = urls
        // A blank key returns the input list unchanged.
        if (StringUtils.isNotBlank(key)) {
            val params = HashMap<String, Any?>()
            params.clear()
            params.put(key, value)
            list = setParametersInUrls(list, params, false)
        }
        return list
    }

    @JvmStatic
    fun addSuffixToUrl(url: String, key: String, value: Any): String {
        var result = url
        // If anything fails, the original url is returned.
        try {
            val suffixParamMap = HashMap<String, Any>()
            suffixParamMap[key] = value

            result = setParametersInUrls(listOf(url),
                                         suffixParamMap,
                                         false)[0]
        } catch (ignore: Throwable) {
        }
        return result
    }

    /**
     * 为urls添加指定参数
     *
     * @param urls         需要添加参数的url list
     * @param parameterMap 需要添加的参数
     * @param override     如果原url中包含此参数，是否覆盖
     */
    @JvmStatic
    fun setParametersInUrls(urls: List<String>,
                            parameterMap: Map<String, Any?>,
                            override: Boolean): List<String> {
        // An empty map returns the same list object. Any other map returns a new list.
        if (parameterMap.isEmpty()) return urls
        val desireUrlListIndependent = LinkedList<String>()
        if (urls.isNotEmpty()) {
            // Null entries are skipped, so the result can be shorter than the input.
            for (url in urls.filterNotNull()) {
                val uri = Uri.parse(url)
                val queryParameterNames = uri.queryParameterNames
                // queryParameterNames is a set, and getQueryParameter gives the first value, so a
                // key that repeats in the URL is written back once.
                val uriBuilder = uri.buildUpon().clearQuery()
                queryParameterNames.forEach {
                    if (override && parameterMap.containsKey(it)) {
                        // 如果该参数已经存在，删除原值
                    } else {
                        // 如果不需要覆盖，将原参数添加进去
                        uriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                    }
                }

                // Example with url a?x=1 and map {x=2, y=3}: override false gives a?x=1&y=3, and
                // override true gives a?x=2&y=3. An overridden key is dropped from the old query
                // and added at the end.
                for (it in parameterMap.keys) {
                    if (override || !queryParameterNames.contains(it)) {
                        // 如果需要覆盖或者原本就无此参数，则添加新值
                        uriBuilder.appendQueryParameter(it, parameterMap[it].toString())
                    }
                }
                desireUrlListIndependent.add(uriBuilder.build().toString())
            }
        }
        return desireUrlListIndependent
    }
}
