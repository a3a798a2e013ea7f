package com.bramenia.android.vgo.file.manager

import android.content.Context
import java.io.File

/**
 * The file or directory [name] inside this app's cache directory.
 */
fun Context.cacheFile(name: String): File = File(cacheDir, name)
