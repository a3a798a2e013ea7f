package com.cytavel.android.odin.activity

import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.datastore.CheckDataStore

internal class CheckTypeChangeListener(private val activity: CheckCameraActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Index 0 maps to SINGLE and any other index to MULTI; the raw index is persisted.
        activity.viewModel.checkType = if (index == 0) {
            CheckType.SINGLE
        } else {
            CheckType.MULTI
        }
        CheckDataStore.lastCheckType = index
    }
}
