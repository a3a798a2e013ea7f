/*
 * Shows the firework dialog by adding a new FireworkDialogSupportFragment that carries the data,
 * with callback, listener and router left null.
 */
package com.vallenix.android.firework.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vallenix.android.firework.DialogDataVO

public class FireworkDialogImpl : IFireworkDialog {
    override fun show(activity: Activity, dialogDataVO: DialogDataVO) {
        // Activities that are not a FragmentActivity are ignored without error.
        if (activity !is FragmentActivity) {
            return
        }

        val fragment = FireworkDialogSupportFragment().apply {
            dialogData = dialogDataVO
            callback = null
            listener = null
            jumpRouter = null
        }

        val fragmentManager: FragmentManager = activity.supportFragmentManager

        val transaction = fragmentManager.beginTransaction()
        transaction?.add(fragment, fragment.toString())
        transaction?.commitAllowingStateLoss()
        // Runs the add at once, so the dialog is created before show returns.
        fragmentManager.executePendingTransactions()
    }
}
