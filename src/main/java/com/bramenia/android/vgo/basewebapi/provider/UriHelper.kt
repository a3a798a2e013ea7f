/*
 * Turns file-scheme URIs into FileProvider content URIs; any other scheme passes through
 * unchanged.
 */
package com.bramenia.android.vgo.basewebapi.provider

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

object UriHelper {
    @JvmStatic
    fun convertFileUriToContentUri(context: Context, uri: Uri): Uri {
        if (uri.scheme == "file") {
            val originFileUri = File(uri.path)
            return getContentUriFromFile(context, originFileUri)
        }
        return uri
    }

    @JvmStatic
    fun getContentUriFromFile(context: Context, file: File): Uri {
        // The authority is the fixed prefix followed by the package name, and it must match a
        // provider declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(context.applicationContext,
                ".vgo.basewebapi.provider" + context.applicationContext.packageName,
                file)
    }

}
