/*
 * Exposes the activity's ViewModelStore as a function, reading it on each call instead of at
 * construction.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class CheckCameraActivityViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
