package com.cytavel.android.odin.check.camera.ui

/**
 * Fixed callback that ignores the call, for slots needing a () -> Unit.
 */
internal object AllSettingPageEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
