/*
 * Turns file URIs and files into content URIs served by the app's FileProvider on API 24 and
 * above, and falls back to plain file URIs below that.
 */
package com.cytavel.android.odin.webapp.util

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.cytavel.android.odin.core.CoreDelegateHelper
import java.io.File

fun convertFileUriToContentUri(uri: Uri): Uri {
    return if ("file" == uri.scheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val file = File(uri.path)
        getContentUriFromFile(file)
    } else {
        uri
    }
}

fun getContentUriFromFile(file: File): Uri {
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // For package x.y the authority is x.y.odin.webapp.provider; the file must lie under that
        // provider's configured paths.
        FileProvider.getUriForFile(CoreDelegateHelper.odinApplication.instance, CoreDelegateHelper.odinApplication.instance.packageName + ".odin.webapp.provider", file)
    } else {
        Uri.fromFile(file)
    }
    return uri
}
