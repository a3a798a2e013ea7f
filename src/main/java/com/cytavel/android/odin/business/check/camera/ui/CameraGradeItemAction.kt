/*
 * A callback taking one Int that ignores it and does nothing.
 */
package com.cytavel.android.odin.business.check.camera.ui

object CameraGradeItemAction : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
