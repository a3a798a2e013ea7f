/*
 * Accepts an index and ignores it, so invoking it has no effect.
 */
package com.cytavel.android.odin.check.camera.ui

internal object CameraStyleItemSelect :(Int) -> Unit {
    override fun invoke(index: Int) {
    }

}
