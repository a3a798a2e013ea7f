/*
 * Supplier of the activity's default view-model factory, read each time it is invoked rather than
 * captured at construction.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 拍照写作 ViewModel 的 factory provider
 */
class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
