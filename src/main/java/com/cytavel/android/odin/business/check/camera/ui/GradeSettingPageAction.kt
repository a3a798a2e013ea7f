/*
 * Int callback singleton with an empty body, ignoring any value passed.
 */
package com.cytavel.android.odin.business.check.camera.ui

object GradeSettingPageAction : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
