/*
 * Declares the memberless DataCache interface, which MappedDataCacheImpl and MemoryDataCacheImpl
 * implement.
 */
package com.bramenia.android.frog.cache

interface DataCache
