/*
 * An Int callback singleton that does nothing with its argument.
 */
package com.cytavel.android.odin.business.check.camera.ui

object StyleSettingPageAction : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
