/*
 * Closes the example pager by clearing the example state in the view model, then reports the close
 * click through a new CheckCameraFrog.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel

class ExamplePagerClose(
    private val viewModel: CheckCameraViewModel,
) {
    operator fun invoke() {
        viewModel.setExampleState(false)
        CheckCameraFrog().clickExampleClose()
    }
}
