/*
 * Wraps a mutable HashMap and can export its entries as KmpMapItem pairs.
 */
package com.bramenia.kmp.network

class KmpMap<K, V> {
    val map: HashMap<K, V> = HashMap<K, V>()


    /**
     * Array order follows HashMap iteration order, which is unspecified; an empty map gives an
     * empty array.
     */
    fun toItems(): Array<KmpMapItem<K, V>> {
        return map.entries.map { entry -> KmpMapItem(entry.key, entry.value) }.toTypedArray()
    }
}
