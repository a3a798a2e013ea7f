package com.vallenix.android.solar.camerainterface

/**
 * Width and height of a picture or preview, in pixels.
 */
data class Size(@JvmField val width: Int, @JvmField val height: Int) {
    override fun toString(): String = "${width}x$height"
}
