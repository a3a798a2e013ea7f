package com.vallenix.android.firework

/**
 * Marks the data classes that Gson fills from plan JSON, so they keep their field names.
 */
interface KeepData
