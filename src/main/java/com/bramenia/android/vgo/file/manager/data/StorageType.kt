package com.bramenia.android.vgo.file.manager.data

/**
 * Where a directory lives: the app's private internal storage or its external (app-specific)
 * storage.
 */
enum class StorageType {
    INTERNAL,
    EXTERNAL
}
