/*
 * Supplies creation extras for a view model lookup. It uses the given producer's result when a
 * producer was passed, and otherwise the activity's default extras.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 拍照写作 ViewModel 的 创建附加信息的 provider
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
