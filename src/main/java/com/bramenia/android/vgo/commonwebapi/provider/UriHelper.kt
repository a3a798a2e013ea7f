package com.bramenia.android.vgo.commonwebapi.provider

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object UriHelper {

    /**
     * 将 file 协议的 uri 统一转换成 content 协议的 uri
     *
     * @param uri 原始 uri
     * @return file 协议会得到 content 协议的 uri， 其余格式原样返回
     */
    @JvmStatic
    fun convertFileUriToContentUri(context: Context, uri: Uri): Uri {
        // Only file-scheme uris are converted; a file uri without a path throws from the non-null
        // assertion.
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return getContentUriFromFile(context, File(uri.path!!))
        }
        return uri
    }

    @JvmStatic
    fun getContentUriFromFile(context: Context, file: File): Uri {
        // Throws IllegalArgumentException when the file lies outside the paths configured for this
        // authority.
        return FileProvider.getUriForFile(
            context.applicationContext,
            ".vgo.commonwebapi.provider" + context.applicationContext.packageName,
            file
        )
    }
}
