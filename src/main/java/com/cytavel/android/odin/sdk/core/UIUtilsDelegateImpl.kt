/*
 * Supplies the UI helper service behind the UIUtilsDelegate interface, routing fragments, loading
 * dialogs, toasts, margins and status-bar styling to shared helpers. Most methods post their work
 * through CoreDelegateHelper.runOnUiThread, so callers may invoke them from any thread. Methods
 * that take a nullable FragmentActivity return early when it is null. The loading methods show and
 * dismiss LoadingDialogFragment by class. showDialog is the exception: it runs its transaction on
 * the calling thread.
 */
package com.cytavel.android.odin.sdk.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.odin.sdk.ui.LoadingDialogFragment
import com.cytavel.android.odin.sdk.ui.OdinStateView
import com.cytavel.android.odin.sdk.util.ui.ImmersiveModeHelper
import com.cytavel.android.odin.sdk.util.ui.ToastUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.solar.next.core.utils.IStateView
import com.cytavel.android.solar.next.core.utils.UIUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class UIUtilsDelegateImpl : UIUtilsDelegate {

    override fun <T : Fragment> dismissFragment(activity: FragmentActivity?, clazz: Class<T>) {
        activity ?: return
        CoreDelegateHelper.runOnUiThread {
            FragmentUtils.dismissFragment(activity, clazz)
        }
    }

    override fun getStateView(context: Context): IStateView {
        return OdinStateView(context)
    }

    /**
     * Dismissal is by LoadingDialogFragment class, the same class showLoading adds, so whichever
     * loading dialog is present goes regardless of the text it shows.
     */
    override fun hideLoading(activity: FragmentActivity?, loadingText: String) {
        activity ?: return
        CoreDelegateHelper.runOnUiThread {
            FragmentUtils.dismissFragment(activity, LoadingDialogFragment::class.java)
        }
    }

    override fun initWindow(activity: Activity) {
        CoreDelegateHelper.runOnUiThread {
            activity?.let {
                ImmersiveModeHelper.setTranslucentStatusBar(activity.window)
            }
        }
    }

    /**
     * Only views whose layoutParams are MarginLayoutParams change; others are left as they are.
     * Reassigning layoutParams makes the view lay out again. The value is raw pixels, so px = 16
     * sets exactly 16 px with no dp scaling.
     */
    override fun setBottomMargin(view: View, px: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = px
            view.layoutParams = it
        }
    }

    override fun setEndMargin(view: View, px: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Writes rightMargin, the physical right side, not the layout-direction end margin.
            it.rightMargin = px
            view.layoutParams = it
        }
    }

    override fun setNavigationBar(window: Window?, isWhite: Boolean, isHidden: Boolean) {
        // Qualified so the top-level helper is called rather than this member
        com.cytavel.android.odin.check.util.setNavigationBar(window, isWhite, isHidden)
    }

    override fun setStartMargin(view: View, px: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = px
            view.layoutParams = it
        }
    }

    /**
     * Builds the status-bar replacement inside rootView using the R.id.status_bar_replacer id,
     * with isWhite passed through to the helper.
     */
    override fun setStatusBarReplacer(activity: Activity, rootView: View, isWhite: Boolean) {
        CoreDelegateHelper.runOnUiThread {
            activity?.let {
                ImmersiveModeHelper.applyImmersiveStatusBar(
                    activity,
                    activity.window,
                    rootView,
                    isWhite,
                    R.id.status_bar_replacer
                )
            }
        }
    }

    override fun setTopMargin(view: View, px: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = px
            view.layoutParams = it
        }
    }

    /**
     * Unlike most methods here, this does not post to the UI thread, so the caller must already be
     * on it for executePendingTransactions.
     */
    override fun showDialog(activity: FragmentActivity?, dialogFragment: DialogFragment, dismissOthers: Boolean) {
        activity ?: return
        try {
            if (dismissOthers) {
                // The tag is the dialog's class name, so dismissOthers removes only an existing
                // dialog of the same class, not every open dialog.
                val fragment = activity.supportFragmentManager.findFragmentByTag(dialogFragment.javaClass.name)
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where a plain commit would throw.
            activity.supportFragmentManager.beginTransaction()
                .add(dialogFragment, dialogFragment.javaClass.name)
                .commitAllowingStateLoss()
            // Runs the queued add at once so the dialog is attached before this method returns.
            activity.supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            // Any failure in the dismiss, add or execute steps is logged against the activity and
            // not rethrown.
            L.logException(activity, e)
        }
    }

    override fun <T : Fragment> showFragment(activity: FragmentActivity?, clazz: Class<T>, args: Bundle) {
        activity ?: return
        CoreDelegateHelper.runOnUiThread {
            FragmentUtils.showFragment(activity, clazz, args)
        }
    }

    override fun showLoading(activity: FragmentActivity?, loadingText: String) {
        activity ?: return
        CoreDelegateHelper.runOnUiThread {
            val bundle = Bundle()
            // The loading text travels in the fragment arguments under the key loading_text.
            bundle.putString("loading_text", loadingText)
            FragmentUtils.showFragment(activity, LoadingDialogFragment::class.java, bundle)
        }
    }

    override fun toast(msg: String, duration: Int, gravity: Int) {
        CoreDelegateHelper.runOnUiThread {
            // Uses the application context, so a toast can show without any activity.
            ToastUtils.show(CoreDelegateHelper.getApplication().instance, duration, msg, gravity)
        }
    }

    /**
     * Overload for callers that have a Window but no Activity, such as a dialog.
     */
    override fun initWindow(window: Window) {
        CoreDelegateHelper.runOnUiThread {
            ImmersiveModeHelper.setTranslucentStatusBar(window)
        }
    }

    override fun setStatusBarReplacer(dialog: Dialog, rootView: View, isWhite: Boolean) {
        CoreDelegateHelper.runOnUiThread {
            // The replacer is placed using the dialog's own context and window rather than an
            // activity's.
            dialog?.let {
                ImmersiveModeHelper.applyImmersiveStatusBar(
                    dialog.context,
                    dialog.window,
                    rootView,
                    isWhite,
                    R.id.status_bar_replacer
                )
            }
        }
    }

    override fun toast(resId: Int, duration: Int, gravity: Int) {
        // The string resource is resolved inside the posted block, through the application
        // context.
        CoreDelegateHelper.runOnUiThread {
            ToastUtils.show(
                CoreDelegateHelper.getApplication().instance,
                duration,
                CoreDelegateHelper.getApplication().instance.getString(resId),
                gravity
            )
        }
    }

}
