/*
 * Each invocation creates a new CheckCameraFrog and calls clickPhotoDrag on it.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.frog.CheckCameraFrog

private object ImageReorderDragClick : () -> Unit {
    override fun invoke() = CheckCameraFrog().clickPhotoDrag()
}
