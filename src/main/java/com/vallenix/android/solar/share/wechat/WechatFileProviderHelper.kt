package com.vallenix.android.solar.share.wechat

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

internal object WechatFileProviderHelper {
    private const val WECHAT_PACKAGE_NAME = "com.tencent.mm"

    /**
     * A content URI for the file, readable by WeChat; null when the app's file provider does not
     * cover the file.
     */
    fun getFileUri(context: Context, file: File): String? {
        return try {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
            context.grantUriPermission(WECHAT_PACKAGE_NAME, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri.toString()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
