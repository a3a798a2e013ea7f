package com.bramenia.android.vgo.json

/**
 * Marks an adapter that turns a custom type into JSON.
 */
interface CustomSerializerAdapter
