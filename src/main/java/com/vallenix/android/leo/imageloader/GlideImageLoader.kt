package com.vallenix.android.leo.imageloader

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation

class GlideImageLoader(
     val imageRequest: LeoImageRequest
) {
     /**
      * Base transforms of every LeoImageRequest.into() call; into() adds its own to a copy, so
      * they do not pile up here.
      */
     val transformations = arrayListOf<Transformation<Bitmap>>()
}
