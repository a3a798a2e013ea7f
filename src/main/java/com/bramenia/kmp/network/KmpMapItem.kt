/*
 * Immutable key/value pair that KmpMap.toItems uses to expose its entries as array elements.
 */
package com.bramenia.kmp.network

class KmpMapItem<K, V>(val key: K, val value: V)
