/*
 * Shows one custom-layout toast at a time and times its cancel with a coroutine. Each call cancels
 * the previous toast and its pending cancel job, so that only the newest message is on screen and
 * only its timer is running.
 */
package com.cytavel.android.odin.utils.ui

import android.content.Context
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

    private var mToast: Toast? = null

    private var cancelJob: Job? = null

    /**
     * Shows [msg] in a custom toast view and cancels it after [duration] milliseconds.
     */
    fun show(context: Context, msg: String, duration: Int, gravity: Int) {
        // Cancelling the old job stops an earlier timer from closing the new toast too soon.
        mToast?.cancel()
        cancelJob?.cancel()
        val layoutInflater = LayoutInflater.from(context)
        val toastContentView: View = layoutInflater.inflate(R.layout.odin_check_sdk_view_toast, null)
        val messageTextview: TextView = toastContentView.findViewById<TextView>(R.id.message_textview)!!
        messageTextview.text = msg
        mToast = Toast(context).apply {
            setGravity(gravity, 0, 0)
            // LENGTH_LONG only sets the upper bound; the coroutine below hides the toast after
            // duration ms, e.g. 1500.
            this.duration = Toast.LENGTH_LONG
            view = toastContentView
            show()
        }
        cancelJob = CoroutineScope(Dispatchers.Main).launch {
            delay(duration.toLong())
            mToast?.cancel()
        }
    }

}
