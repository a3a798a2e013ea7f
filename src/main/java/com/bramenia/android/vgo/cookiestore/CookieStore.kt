/*
 * Stores cookies as one Gson JSON string in cookieJsonList; every call parses the whole list
 * through getCookies, and every change edits a copy and writes it back whole through setCookies.
 */
package com.bramenia.android.vgo.cookiestore

import com.vallenix.android.datastore.BaseDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Cookie
import okhttp3.HttpUrl

object CookieStore : BaseDataStore("cookie_store") {

    private var cookieJsonList: String by bindToDelegateField("")

    fun add(httpUrl: HttpUrl, cookie: Cookie) {
        val cookies = getCookies().toMutableList()

        // Only the first cookie with the same name that matches the URL is dropped, so the new one
        // takes its place.
        cookies
            .find { it.name == cookie.name && it.matches(httpUrl) }
            ?.let { cookies.remove(it) }

        // A blank value works as a deletion: the old cookie is removed and nothing is added.
        if (cookie.value.isNotBlank()) {
            cookies.add(cookie)
        }

        setCookies(cookies)
    }

    fun clear() {
        cookieJsonList = ""
    }

    /**
     * Expired cookies stay in the stored list and are only filtered out here.
     */
    fun get(httpUrl: HttpUrl) = getCookies().filter { it.matches(httpUrl) && it.expiresAt > System.currentTimeMillis() }

    fun getCookies(): List<Cookie> = fromJson(cookieJsonList) ?: emptyList()

    fun migrateOldDataIfNeeded(cookieList: List<Cookie>) {
        // Copies cookies in only when nothing is stored yet, so an existing list is never
        // overwritten.
        if (cookieJsonList.isBlank() && cookieList.isNotEmpty()) {
            setCookies(cookieList)
        }
    }

    fun remove(cookieNameList: List<String>) {
        val cookies = getCookies().toMutableList()

        cookieNameList.forEach { name ->
            cookies.find { it.name == name }?.let { cookies.remove(it) }
        }

        setCookies(cookies)
    }

    fun restoreCookies(oldCookies: List<Cookie>) {
        setCookies(oldCookies)
    }

    private inline fun <reified T : Any> fromJson(json: String): T? {
        return try {
            Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (ex: Exception) {
            null
        }
    }

    private fun setCookies(cookies: List<Cookie>) {
        cookieJsonList = cookies.toJson()
    }

    private fun Any.toJson(): String {
        return try {
            Gson().toJson(this)
        } catch (ex: Exception) {
            ""
        }
    }
}
