package com.cytavel.android.odin.check.camera.ui

/**
 * Grade page select callback that ignores the index it receives.
 */
internal object GradeSettingPageSelect : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
