/*
 * Declares a bitmap transformation contract: write cache-key bytes, and produce a bitmap using a
 * wrapped pool.
 */
package com.vallenix.android.leo.imageloader.transform

import android.graphics.Bitmap

import java.security.MessageDigest

abstract class LeoBitmapTransformation {

    abstract fun updateCacheKey(messageDigest: MessageDigest)

    abstract fun transform(
        pool: BitmapPoolWrapper,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap
}
