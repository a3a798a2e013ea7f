package com.bramenia.android.vgo.json

/**
 * Marks an adapter that reads a custom type from JSON.
 */
interface CustomDeserializerAdapter
