package com.vallenix.android.leo.imageloader

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation

class GlideImageLoader(
     val imageRequest: LeoImageRequest
) {
     /**
      * Filled by LeoImageRequest.into(); it lives as long as the request, so entries from earlier
      * into() calls stay.
      */
     val transformations = arrayListOf<Transformation<Bitmap>>()
}
