package com.vallenix.android.leo.imageloader

/**
 * Disk cache choice for a request; DEFAULT keeps Glide's own choice, the others map to Glide's
 * strategies of the same meaning.
 */
enum class LeoDiskCacheStrategy {
    DEFAULT,
    NONE,
    All,
    RESOURCE,
    DATA
}
