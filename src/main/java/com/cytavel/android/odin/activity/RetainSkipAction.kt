/*
 * Callable that only reports "1" through logger.clickRetainFunction; it neither finishes the
 * activity nor navigates back.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity

class RetainSkipAction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.logger.clickRetainFunction("1")
    }
}
