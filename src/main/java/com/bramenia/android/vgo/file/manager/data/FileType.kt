package com.bramenia.android.vgo.file.manager.data

import android.content.Context
import java.io.File

/**
 * Kind of directory a file goes to: CACHE may be cleared by the system, FILES is kept.
 */
enum class FileType {
    CACHE,
    FILES;

    /**
     * The root for this type on the given storage; null when external storage is not available.
     */
    fun getRootByStorageType(context: Context, storageType: StorageType): File? {
        return when (storageType) {
            StorageType.INTERNAL -> if (this == CACHE) context.cacheDir else context.filesDir
            StorageType.EXTERNAL -> if (this == CACHE) context.externalCacheDir else context.getExternalFilesDir(null)
        }
    }
}
