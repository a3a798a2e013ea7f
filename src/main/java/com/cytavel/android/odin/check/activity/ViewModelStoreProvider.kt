/*
 * Supplier that returns the activity's view-model store on each call, for code that needs a store
 * lambda.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 拍照写作 ViewModel 的 store provider
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
