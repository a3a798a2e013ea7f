/*
 * Pixel layouts a preview frame can be delivered in.
 */
package com.vallenix.android.solar.camerainterface.callback

enum class ImageAnalyzeFormat {
    OUTPUT_IMAGE_FORMAT_RGBA_8888, OUTPUT_IMAGE_FORMAT_YUV_420
}
