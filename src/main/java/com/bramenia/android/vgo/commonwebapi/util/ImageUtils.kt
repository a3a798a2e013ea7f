package com.bramenia.android.vgo.commonwebapi.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore

object ImageUtils {

    /**
     * Saves the bitmap into the shared image collection under displayName, encoded in format at
     * full quality; true when the image was written. With scan set, the media scanner is told of
     * the new image. A failed write removes the row it inserted.
     */
    fun saveBitmapToAlbum(
        context: Context,
        displayName: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        scan: Boolean
    ): Boolean {
        val mimeType = when (format) {
            Bitmap.CompressFormat.PNG -> "image/png"
            Bitmap.CompressFormat.JPEG -> "image/jpeg"
            else -> "image/webp"
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        val written = try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } ?: false
        } catch (e: Exception) {
            false
        }
        if (!written) {
            resolver.delete(uri, null, null)
        } else if (scan) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
        return written
    }
}
