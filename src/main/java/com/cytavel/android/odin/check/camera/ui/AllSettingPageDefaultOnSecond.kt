/*
 * Does nothing when invoked, giving a second empty no-argument callback.
 */
package com.cytavel.android.odin.check.camera.ui

internal object AllSettingPageDefaultOnSecond : () -> Unit {
    override fun invoke() {}
}
