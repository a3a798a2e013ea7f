/*
 * Declares shared UI helpers: toasts, pixel margins, state views, window and status-bar setup, and
 * showing or dismissing dialogs, fragments and loading indicators on a FragmentActivity that may
 * be null.
 */
package com.cytavel.android.odin.core.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * ui代理
 */
interface UIUtilsDelegate : IServiceProvider {

    /**
     * duration defaults to TOAST_VERY_SHORT (1500) and gravity to Gravity.CENTER, and the resId
     * overload uses the same defaults.
     */
    fun toast(msg: String, duration: Int = TOAST_VERY_SHORT, gravity: Int = Gravity.CENTER)

    fun toast(resId: Int, duration: Int = TOAST_VERY_SHORT, gravity: Int = Gravity.CENTER)

    /**
     * The four margin setters take raw pixels, so dp values must be converted first, for example
     * with Int.dp.
     */
    fun setEndMargin(view: View, px: Int)

    fun setStartMargin(view: View, px: Int)

    fun setTopMargin(view: View, px: Int)

    fun setBottomMargin(view: View, px: Int)

    /**
     * Returns an IStateView, which is then driven through setState with an OdinStateType.
     */
    fun getStateView(context: Context): IStateView

    fun initWindow(window: Window)

    fun initWindow(activity: Activity)

    fun setStatusBarReplacer(activity: Activity, rootView: View, isWhite: Boolean)

    fun setStatusBarReplacer(dialog: Dialog, rootView: View, isWhite: Boolean)

    /**
     * dismissOthers defaults to true when not given.
     */
    fun showDialog(activity: FragmentActivity?,
                   dialogFragment: DialogFragment,
                   dismissOthers: Boolean = true)
    // 展示fragment
    fun <T: Fragment> showFragment(activity: FragmentActivity?,
                                         clazz: Class<T>,
                                         args: Bundle = Bundle())
    /**
     * Takes the fragment Class, as showFragment does, so pass the same class that was used to show
     * it.
     */
    fun <T: Fragment> dismissFragment(activity: FragmentActivity?,
                                            clazz: Class<T>)

    /**
     * loadingText is optional for both showLoading and hideLoading.
     */
    fun showLoading(activity: FragmentActivity?, loadingText: String = "")
    fun hideLoading(activity: FragmentActivity?, loadingText: String = "")
}
