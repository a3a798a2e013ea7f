/*
 * Callable wrapper that asks the owning activity to show its camera fragment.
 */
package com.cytavel.android.odin.check.activity

/**
 * 显示相机预览的处理器
 */
internal class CameraFragmentShower(
    private val activity: PhotoWritingCameraActivity
) {

    operator fun invoke() = activity.showCameraFragment()
}
