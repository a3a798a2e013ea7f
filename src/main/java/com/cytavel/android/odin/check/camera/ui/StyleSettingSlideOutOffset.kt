package com.cytavel.android.odin.check.camera.ui

/**
 * Maps the content's full height to its negation, e.g. 3 gives -3; Int.MIN_VALUE stays itself.
 */
internal object StyleSettingSlideOutOffset : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int = -fullHeight
}
