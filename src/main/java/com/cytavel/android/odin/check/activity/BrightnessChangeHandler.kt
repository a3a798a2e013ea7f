/*
 * Callable wrapper that forwards the skeleton-brightness flag to the owning camera activity.
 */
package com.cytavel.android.odin.check.activity

internal class BrightnessChangeHandler(
    private val activity: PhotoWritingCameraActivity,
) {
    operator fun invoke(isSkeletonBrightness: Boolean) {
        activity.onBrightnessChange(isSkeletonBrightness)
    }
}
