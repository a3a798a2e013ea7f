/*
 * Shared UI helpers for margins, windows, toasts and fragments, most of which hand their work to
 * CoreDelegateHelper.runOnUiThread so they can be called from any thread. Status-bar and window
 * calls go through ImmersiveModeHelper, toasts through ToastUtils with the application instance,
 * and fragment show and dismiss through FragmentUtils. The margin setters and showDialog run on
 * the caller's thread instead. Fragment methods take a nullable FragmentActivity and do nothing
 * when it is null.
 */
package com.cytavel.android.odin.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L
import com.github.johnpersano.supertoasts.SuperToast
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.odin.core.utils.IStateView
import com.cytavel.android.odin.core.utils.UIUtilsDelegate
import com.cytavel.android.odin.core.utils.getDp
import com.cytavel.android.odin.ui.LoadingDialogFragment
import com.cytavel.android.odin.ui.OdinStateView
import com.cytavel.android.odin.sdk.util.ui.ImmersiveModeHelper
import com.cytavel.android.odin.utils.ui.ToastUtils
import com.bramenia.android.leo.service.api.ServiceImpl

/**
 * 中台各模块都可以使用的通用UI工具
 */
@ServiceImpl
class UIUtilsDelegateImpl : UIUtilsDelegate {
    override fun setStatusBarReplacer(activity: Activity, rootView: View, isWhite: Boolean) {
        CoreDelegateHelper.runOnUiThread { ImmersiveModeHelper.applyImmersiveStatusBar(activity, activity.window, rootView, isWhite, R.id.status_bar_replacer) }
    }

    override fun setStatusBarReplacer(dialog: Dialog, rootView: View, isWhite: Boolean) {
        CoreDelegateHelper.runOnUiThread { ImmersiveModeHelper.applyImmersiveStatusBar(dialog.context, dialog.window, rootView, isWhite, R.id.status_bar_replacer) }
    }

    override fun setStartMargin(view: View, px: Int) {
        // A margin can only be set when the view's params are MarginLayoutParams. Any other kind,
        // or null params, makes the call a silent no-op, and the three setters below follow the
        // same pattern.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.leftMargin = px
        // Assigning the params back makes the view request a new layout; changing the field alone
        // would not be picked up.
        view.layoutParams = params
    }

    override fun setEndMargin(view: View, px: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.rightMargin = px
        view.layoutParams = params
    }

    override fun setBottomMargin(view: View, px: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = px
        view.layoutParams = params
    }

    override fun setTopMargin(view: View, px: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = px
        view.layoutParams = params
    }


    override fun initWindow(window: Window) {
        CoreDelegateHelper.runOnUiThread {
            ImmersiveModeHelper.setTranslucentStatusBar(window)
        }
    }

    override fun initWindow(activity: Activity) {
        CoreDelegateHelper.runOnUiThread {
            ImmersiveModeHelper.setTranslucentStatusBar(activity.window)
        }
    }

    override fun toast(resId: Int, duration: Int, gravity: Int) {
        // The string is resolved inside the posted block against the application instance, so
        // callers need no Context.
        CoreDelegateHelper.runOnUiThread {
            ToastUtils.show(
                    OdinApplication.instance,
                    OdinApplication.instance.getString(resId),
                    duration,
                    gravity
            )
        }
    }

    override fun toast(msg: String, duration: Int, gravity: Int) {
        CoreDelegateHelper.runOnUiThread { ToastUtils.show(OdinApplication.instance, msg, duration, gravity) }
    }

    override fun showDialog(activity: FragmentActivity?, dialogFragment: DialogFragment, dismissOthers: Boolean) {
        if (activity == null) return
        try {
            if (dismissOthers) {
                // Dialogs are tagged with their class name, so dismissOthers finds and closes only
                // an earlier dialog of the same class.
                val fragment = activity.supportFragmentManager.findFragmentByTag(dialogFragment.javaClass.name)
                if (fragment is DialogFragment) fragment.dismissAllowingStateLoss()
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(dialogFragment, dialogFragment.javaClass.name)
            // Allowing state loss lets the add go through even after the activity has saved its
            // state, but the dialog is then not restored with that state.
            transaction.commitAllowingStateLoss()
            // Runs the add immediately, so the dialog is attached on return. This only works on
            // the main thread; elsewhere it throws into the catch below.
            activity.supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            // Exceptions are logged against the activity and swallowed, so the caller gets no
            // signal that the dialog was not shown.
            L.e(activity, e)
        }
    }

    override fun <T : Fragment> dismissFragment(activity: FragmentActivity?, clazz: Class<T>) {
        if (activity == null) return
        CoreDelegateHelper.runOnUiThread {
            FragmentUtils.dismissFragment(activity, clazz)
        }
    }

    override fun showLoading(activity: FragmentActivity?, loadingText: String) {
        if (activity == null) return
        CoreDelegateHelper.runOnUiThread {
            val arguments = Bundle()
            // The text travels as a fragment argument under the "loading_text" key.
            arguments.putString("loading_text", loadingText)
            FragmentUtils.showFragment(activity, LoadingDialogFragment::class.java, arguments)
        }
    }

    override fun hideLoading(activity: FragmentActivity?, loadingText: String) {
        if (activity == null) return
        CoreDelegateHelper.runOnUiThread {
            FragmentUtils.dismissFragment(activity, LoadingDialogFragment::class.java)
        }
    }

    override fun <T : Fragment> showFragment(activity: FragmentActivity?, clazz: Class<T>, args: Bundle) {
        if (activity == null) return
        CoreDelegateHelper.runOnUiThread {
            FragmentUtils.showFragment(activity, clazz, args)
        }
    }

    override fun getStateView(context: Context): IStateView = OdinStateView(context)

    /**
     * Builds the toast but does not show it. Earlier toasts are cleared first, null text becomes
     * empty, the duration is capped, and a y offset is added for bottom gravity.
     */
    private fun makeFbToast(context: Context, text: CharSequence?, duration: Int, gravity: Int): SuperToast {
        // Drop pending show/dismiss messages and remove every toast still on screen
        SuperToast.cancelAllSuperToasts()
        val shownText = text ?: ""
        val toast = SuperToast(context)
        toast.setText(shownText)
        // Durations above 4500 are logged and clamped: 6000 becomes 4500, while 2000 stays 2000.
        if (duration > 4500) {
            Log.e(
                    "SuperToast",
                    "SuperToast - You should NEVER specify a duration greater than four and a half seconds for a SuperToast."
            )
            toast.duration = 4500
        } else {
            toast.duration = duration
        }
        // A bitwise test, since gravity can combine flags. Gravity.BOTTOM or
        // Gravity.CENTER_HORIZONTAL (0x51) shares bits with BOTTOM and gets the getDp(30) offset,
        // while Gravity.LEFT (3) shares none and gets 0.
        val isBottom = gravity and Gravity.BOTTOM != 0
        val aboveOffset = if (isBottom) getDp(30) else 0
        toast.setGravity(gravity, 0, aboveOffset)
        return toast
    }
}
