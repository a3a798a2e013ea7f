/*
 * An internal DataCache implementation that declares no members of its own.
 */
package com.bramenia.android.frog.cache

internal class MemoryDataCacheImpl : DataCache
