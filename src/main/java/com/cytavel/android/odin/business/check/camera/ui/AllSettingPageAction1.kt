/*
 * Shared no-argument callback whose invocation does nothing at all.
 */
package com.cytavel.android.odin.business.check.camera.ui

object AllSettingPageAction1 : () -> Unit {
    override fun invoke() {}
}
