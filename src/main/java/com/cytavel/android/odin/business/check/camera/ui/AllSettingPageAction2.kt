/*
 * Another no-argument callback singleton; calling it has no effect.
 */
package com.cytavel.android.odin.business.check.camera.ui

object AllSettingPageAction2 : () -> Unit {
    override fun invoke() {}
}
