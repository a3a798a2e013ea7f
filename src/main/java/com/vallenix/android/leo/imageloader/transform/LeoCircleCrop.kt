/*
 * Crops bitmaps to a circle by passing the unwrapped Glide pool and target size to
 * TransformationUtils.circleCrop. Every instance writes the same key bytes, compares equal to any
 * other instance and returns the same fixed hash, so all instances count as one transformation for
 * caching.
 */
package com.vallenix.android.leo.imageloader.transform

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

class LeoCircleCrop : LeoBitmapTransformation() {

    companion object {
        private val CACHE_KEY =
            "com.vallenix.android.leo.imageloader.transform.LeoCircleCrop.1".toByteArray(Key.CHARSET)
    }

    override fun transform(
        pool: BitmapPoolWrapper,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return TransformationUtils.circleCrop(
            pool.pool, toTransform,
            outWidth, outHeight
        )
    }

    override fun updateCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(CACHE_KEY)
    }

    override fun equals(other: Any?): Boolean {
        return other is LeoCircleCrop
    }

    override fun hashCode(): Int {
        return -158906565
    }
}
