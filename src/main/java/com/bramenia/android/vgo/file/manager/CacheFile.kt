package com.bramenia.android.vgo.file.manager

import android.content.Context
import java.io.File

/**
 * The directory [name] inside this app's cache directory, built and recorded by VgoFileManager as
 * [cacheFile] with a dir does (this overload wins for one-argument calls).
 */
fun Context.cacheFile(name: String): File = cacheFile(name, null, null)
