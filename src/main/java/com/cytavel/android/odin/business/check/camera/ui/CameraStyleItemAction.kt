/*
 * Singleton Int callback whose invoke discards its argument without any effect.
 */
package com.cytavel.android.odin.business.check.camera.ui

object CameraStyleItemAction : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
