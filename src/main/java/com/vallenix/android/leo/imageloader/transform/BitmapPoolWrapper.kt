/*
 * Carries a Glide BitmapPool through transformations as an exposed property.
 */
package com.vallenix.android.leo.imageloader.transform

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class BitmapPoolWrapper(val pool: BitmapPool)
