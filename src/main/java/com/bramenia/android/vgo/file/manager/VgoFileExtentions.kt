/*
 * Adds Context shortcuts that build a File through VgoFileManager.buildFile with the file type
 * fixed to CACHE or FILES; @JvmOverloads lets Java callers omit fileName and preferStorage, which
 * then pass null.
 */
package com.bramenia.android.vgo.file.manager

import android.content.Context
import com.bramenia.android.vgo.file.manager.data.FileType
import com.bramenia.android.vgo.file.manager.data.StorageType
import java.io.File
import kotlin.jvm.JvmOverloads

@JvmOverloads
fun Context.cacheFile(dir: String, fileName: String? = null, preferStorage: StorageType? = null): File {
    return VgoFileManager.buildFile(this, FileType.CACHE, dir, fileName, preferStorage)
}

@JvmOverloads
fun Context.file(dir: String, fileName: String? = null, preferStorage: StorageType? = null): File {
    return VgoFileManager.buildFile(this, FileType.FILES, dir, fileName, preferStorage)
}
