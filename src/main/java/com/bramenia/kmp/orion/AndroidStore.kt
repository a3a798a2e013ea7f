/*
 * Implements VgoKmpStore over an MMKV instance looked up by name; while that instance is null,
 * reads return defaults and writes do nothing.
 */
package com.bramenia.kmp.orion

import com.tencent.mmkv.MMKV

class AndroidStore(
    storeName: String,
) : VgoKmpStore {
    /**
     * Lazy, so MMKV is not touched until the first store operation.
     */
    private val store: MMKV? by lazy {
        MMKV.mmkvWithID(storeName)
    }

    override fun allKeys(): Array<String> = store?.allKeys() ?: emptyArray()

    override fun removeKeys(keys: Array<String>) {
        store?.removeValuesForKeys(keys)
    }

    override fun clear() {
        store?.clearAll()
    }

    /**
     * A null result from MMKV also falls back to defaultValue.
     */
    override fun getString(
        key: String,
        defaultValue: String?,
    ): String? = store?.getString(key, defaultValue) ?: defaultValue

    override fun putString(
        key: String,
        value: String,
    ) {
        store?.putString(key, value)
    }
}
