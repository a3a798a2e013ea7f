/*
 * Three-way blur verdict: blurred, clear, or not determined.
 */
package com.cytavel.android.solar.next.camera.util.blur

enum class BlurType {
    BLUR,
    CLEAR,
    UNKNOWN
}
