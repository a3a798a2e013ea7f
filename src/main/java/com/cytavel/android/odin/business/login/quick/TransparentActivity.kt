/*
 * Invisible activity with no transition animations that hosts either a loading indicator or the
 * quick-login agreement dialog, chosen by the "type" extra. getCurrent lets other code find a live
 * instance. The dialog's agree and refuse callbacks are TransparentActivityAction objects built
 * from this activity with codes 0 and 1.
 */
package com.cytavel.android.odin.business.login.quick

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.sessions.api.Binding

class TransparentActivity : FragmentActivity(), TransparentActivityCallback {

    val session: TransparentSession by Binding(TransparentSession::class.java)

    companion object {

        // Returns null when the tracked instance is missing, finishing or already destroyed.
        fun getCurrent(): TransparentActivity? {
            val activity = ActivityManager.getActivity(TransparentActivity::class.java)
            if (activity is TransparentActivity && !activity.isDestroyed &&! activity.isFinishing) {
                return activity
            }
            return null
        }
    }

    override fun finish() {
        super.finish()
        // Zero animation ids remove the close transition, matching the one cleared in onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero alpha plus transparent backgrounds keep the activity itself invisible, so only the
        // loading view or dialog appears.
        window.decorView.alpha = 0f
        window.decorView.background = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        overridePendingTransition(0,0)
        val msg = intent.getStringExtra("msg") ?: ""
        // Type defaults to 0; only 1 (loading with msg) and 3 (agreement dialog) show anything.
        when (intent.getIntExtra("type", 0)) {
            1 -> {
                CoreDelegateHelper.uiUtils.showLoading(this, msg)
            }
            3 -> {
                Intent().setAction("privacy_action")
                val agreeAction = TransparentActivityAction(this, 0)
                val disagreeAction = TransparentActivityAction(this, 1)
                LoginFrog().logAgreementEvent("1")
                val dialog = QuickLoginAgreementDialog()
                dialog.onAgreeCallback = agreeAction
                dialog.onRefuseCallback = disagreeAction
                CoreDelegateHelper.uiUtils.showDialog(this, dialog)
            }
        }
    }



}
