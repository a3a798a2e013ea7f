/*
 * Closes the example pager by first clearing the view model's example state, then calling
 * clickExampleClose on a new CheckCameraFrog.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel

private class ExamplePagerCloseAction(private val viewModel: CheckCameraViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setExampleState(false)
        CheckCameraFrog().clickExampleClose()
    }
}
