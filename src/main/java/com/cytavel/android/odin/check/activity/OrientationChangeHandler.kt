/*
 * Callable wrapper that forwards orientation values to the activity's onOrientationChanged
 * extension from the photo-writing logic package.
 */
package com.cytavel.android.odin.check.activity

import com.cytavel.android.odin.check.photo.writing.logic.onOrientationChanged

internal class OrientationChangeHandler(
    private val activity: PhotoWritingCameraActivity
) {

    operator fun invoke(orientation: Int) = activity.onOrientationChanged(orientation)
}
