/*
 * Shows one custom-layout toast at a time and cancels it after a delay the caller chooses. Each
 * show call first cancels the previous toast and its pending dismiss job, then builds the new
 * toast. The two shared fields then refer to the new toast and its job.
 */
package com.cytavel.android.odin.sdk.util.ui

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.cytavel.android.odin.sdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ToastUtils {

    private var currentToast: Toast? = null
    private var dismissJob: Job? = null

    // duration is the time in milliseconds after which the toast is cancelled
    fun show(androidApp: Application, duration: Int, msg: String, gravity: Int) {
        currentToast?.cancel()
        dismissJob?.cancel()

        val contentView: View = LayoutInflater.from(androidApp)
            .inflate(R.layout.odin_check_sdk_view_toast, null)
        (contentView.findViewById<View>(R.id.message_textview) as TextView).text = msg
        currentToast = Toast(androidApp).apply {
            setGravity(gravity, 0, 0)
        }
        // LENGTH_LONG caps how long the toast can stay visible, so the dismiss job can only
        // shorten that time, not extend it.
        currentToast?.setDuration(Toast.LENGTH_LONG)
        currentToast?.view = contentView
        currentToast?.show()
        // When the delay ends, the job cancels whatever toast is current. show cancels the old job
        // first, so only the newest job fires.
        dismissJob = CoroutineScope(Dispatchers.Main).launch {
            delay(duration.toLong())
            currentToast?.cancel()
        }
    }
}
