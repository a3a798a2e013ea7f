/*
 * Holds ScreenDimen, a value type for screen width and height in pixels and diagonal in inches.
 */
package com.bramenia.android.frog.model

class FrogDeviceInfo {
    /**
     * 手机屏幕尺寸
     */
    data class ScreenDimen(val widthInPixel: Double,
                           val heightInPixel: Double,
                           val diagonalLengthInInch: Double)

    companion object

}
