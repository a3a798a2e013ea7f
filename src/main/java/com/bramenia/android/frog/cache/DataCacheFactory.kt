/*
 * Declares a public DataCacheFactory class with no members beyond its default constructor.
 */
package com.bramenia.android.frog.cache

class DataCacheFactory
