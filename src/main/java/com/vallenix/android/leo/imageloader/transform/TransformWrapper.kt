/*
 * Adapts a LeoBitmapTransformation to Glide's BitmapTransformation. Equality, hash and disk-cache
 * key all come from the inner transformation, so two wrappers match exactly when their inner ones
 * are equal. Each transform call wraps Glide's pool in a new BitmapPoolWrapper before delegating.
 */
package com.vallenix.android.leo.imageloader.transform

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class TransformWrapper(private val innerTransform: LeoBitmapTransformation) :
    BitmapTransformation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformWrapper) return false
        return innerTransform == other.innerTransform
    }

    override fun hashCode(): Int {
        return innerTransform.hashCode()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        return innerTransform.transform(BitmapPoolWrapper(pool), toTransform, outWidth, outHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        innerTransform.updateCacheKey(messageDigest)
    }
}
