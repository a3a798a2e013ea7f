/*
 * An internal DataCache implementation with an empty companion object and no other members.
 */
package com.bramenia.android.frog.cache

internal class MappedDataCacheImpl : DataCache {

    companion object
}
