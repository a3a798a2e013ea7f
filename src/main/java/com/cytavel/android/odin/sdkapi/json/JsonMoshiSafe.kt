/*
 * Adds null-tolerant JSON parsing on nullable strings through the Moshi-based mapper. Null or
 * blank input yields null. Any parse failure goes to the optional error callback and also yields
 * null. The reified overload takes the class from T and casts the result to T?.
 */
package com.cytavel.android.odin.sdkapi.json

import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.zensazo.android.common.json.IJsonable

fun String?.parseJsonSafe(clazz: Class<out IJsonable>, err: ((Throwable) -> Unit)? = null): IJsonable? {
    if (this.isNullOrBlank()) return null
    try {
        return JsonMapperByMoshi.parseJsonObject(this, clazz)
    } catch (e: Throwable) {
        err?.invoke(e)
    }
    return null
}

inline fun <reified T : IJsonable> String?.parseJsonSafe(noinline err: ((Throwable) -> Unit)? = null): T? =
    parseJsonSafe(T::class.java, err) as T?
