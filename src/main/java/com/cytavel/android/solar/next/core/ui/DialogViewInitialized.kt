/*
 * Reports whether a DialogFragment's content exists yet: the dialog when it is shown as a dialog,
 * otherwise the fragment's view.
 */
package com.cytavel.android.solar.next.core.ui

import androidx.fragment.app.DialogFragment

/**
 * DialogFragment里面的view何时初始化取决于是否调用了[DialogFragment.setShowsDialog]=false
 * 如果调用了，那么对应的是fragment生命周期，如果没有，就是dialog生命周期
 *
 * 详见[DialogFragment.onCreateView]方法实现
 */
fun DialogFragment.isViewInitialized(): Boolean {
    val isDialog = showsDialog

    return if (isDialog) {
        dialog != null
    } else {
        view != null
    }
}
