/*
 * Returns the activity's defaultViewModelProviderFactory on each call, so it can serve as a
 * deferred factory source for view model lookup.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CheckCameraViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
