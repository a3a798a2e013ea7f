/*
 * String key-value storage that AndroidStore implements over MMKV and DataStoreWithExpireTime
 * reads and writes through.
 */
package com.bramenia.kmp.orion

interface VgoKmpStore {
    fun allKeys(): Array<String>

    fun removeKeys(keys: Array<String>)

    fun clear()

    fun getString(
        key: String,
        defaultValue: String?,
    ): String?

    fun putString(
        key: String,
        value: String,
    )
}
