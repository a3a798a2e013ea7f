/*
 * Declares the UI operations this code calls through one service interface: status and navigation
 * bar setup, page state views, loading indicators, margins, toasts, dialogs and fragment display.
 * The toast duration constants at the end are in milliseconds and serve as values for the toast
 * duration parameters.
 */
package com.cytavel.android.solar.next.core.utils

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

interface UIUtilsDelegate : IServiceProvider {
    /**
     * 状态栏相关操作，view 传入 rootContent
     */
    fun initWindow(window: Window)

    fun initWindow(activity: Activity)

    fun setStatusBarReplacer(dialog: Dialog, rootView: View, isWhite: Boolean)

    fun setStatusBarReplacer(activity: Activity, rootView: View, isWhite: Boolean)

    /**
     * 底部导航相关操作
     */
    fun setNavigationBar(window: Window?, isWhite: Boolean = true, isHidden: Boolean = false)

    /**
     * 页面状态相关（loading error empty）
     */
    fun getStateView(context: Context): IStateView

    /**
     * The activity may be null, and loadingText defaults to an empty string.
     */
    fun hideLoading(activity: FragmentActivity?, loadingText: String = "")

    fun showLoading(activity: FragmentActivity?, loadingText: String = "")

    /**
     * view布局
     */
    fun setStartMargin(view: View, px: Int)

    fun setEndMargin(view: View, px: Int)

    fun setTopMargin(view: View, px: Int)

    fun setBottomMargin(view: View, px: Int)

    /**
     * Toast
     * 时间:int-毫秒
     */
    fun toast(msg: String, duration: Int = TOAST_VERY_SHORT, gravity: Int = Gravity.CENTER)

    /**
     * Same as the string toast but takes a resource id; duration is in milliseconds and defaults
     * to 1500.
     */
    fun toast(resId: Int, duration: Int = TOAST_VERY_SHORT, gravity: Int = Gravity.CENTER)

    /**
     * 弹窗相关
     */
    fun showDialog(activity: FragmentActivity?, dialogFragment: DialogFragment, dismissOthers: Boolean = true)

    // 统一Fragment显示
    fun <T: Fragment> showFragment(activity: FragmentActivity?, clazz: Class<T>, args: Bundle = Bundle())

    // 统一Fragment销毁
    fun <T: Fragment> dismissFragment(activity: FragmentActivity?, clazz: Class<T>)
}

/**
 * Toast durations in milliseconds, passed as the toast duration argument.
 */
const val TOAST_VERY_SHORT = 1500
const val TOAST_SHORT = 2000
const val TOAST_LONG = 3500
