/*
 * Applies a selected index as the view model's check type and saves the raw index as the last
 * check type.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.odin.check.datastore.CheckDataStore

internal class CheckTypeChangeListener(private val activity: CheckCameraActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Index 0 means SINGLE; any other value, even a negative one, means MULTI.
        activity.viewModel.setCheckType(if (index == 0) {
            CheckType.SINGLE
        } else {
            CheckType.MULTI
        })
        CheckDataStore.lastCheckType = index
    }
}
