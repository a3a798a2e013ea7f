/*
 * Shows a transparent loading screen while the login SDK handles a login click, and closes it when
 * the click completes. Start launches TransparentActivity with a message and type extra.
 * Completion looks up the current TransparentActivity, hides its loading and finishes it.
 */
package com.cytavel.android.odin.business.login.quick

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cmic.gen.sdk.view.GenLoginClickListener
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import org.json.JSONObject

class LoginClickListener(
    private val activity: Activity)
    : GenLoginClickListener {
    override fun onLoginClickStart(context: Context?, jsonObject: JSONObject?) {

        activity.startActivity(
            Intent(
                activity,
                TransparentActivity::class.java
            ).apply {
                putExtra("msg", "正在登录")
                putExtra("type", 1)
            }
        )
    }

    override fun onLoginClickComplete(context: Context?, jsonObject: JSONObject?) {
        val current = TransparentActivity.getCurrent()
        // If no transparent screen is current, for example because start never ran, completion
        // does nothing.
        if (current != null) {
            CoreDelegateHelper.uiUtils.hideLoading(current)
            current.finish()
        }
    }
}
