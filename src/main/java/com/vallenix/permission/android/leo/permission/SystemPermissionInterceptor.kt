/*
 * Asks the user through PermissionRequestActivity and never calls proceed, so it ends the chain.
 * intercept stores the request, registers a local receiver for the result action, and starts the
 * activity with this instance's random token. The receiver ignores broadcasts that carry another
 * token. On a match it unregisters, then calls onGranted when every code is granted, or else
 * onResult with a map of each permission to its result.
 */
package com.vallenix.permission.android.leo.permission

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.vallenix.permission.android.leo.activity.PermissionRequestActivity
import com.vallenix.permission.android.leo.constant.PermissionArgumentConst
import com.vallenix.permission.android.leo.constant.PermissionBroadcastConst

import java.util.UUID

/**
 * 弹权限弹窗
 */
class SystemPermissionInterceptor(
    private val activity: Activity,
    private val title: String,
    private val message: String
) : IPermissionInterceptor {

    private var request: PermissionHelper.PermissionRequest? = null
    private var receiver: PermissionResultReceiver? = null
    /**
     * The token is random for each instance, so results meant for other interceptors' requests are
     * ignored.
     */
    private val token = UUID.randomUUID().toString()

    override fun intercept(chain: PermissionHelper.Chain) {
        request = chain.request
        receiver = PermissionResultReceiver(this)
        LocalBroadcastManager.getInstance(activity).let {
            // Registering happens before the activity starts, so the receiver is in place before
            // any result can be sent.
            it.registerReceiver(receiver!!, IntentFilter().also {
                it.addAction(PermissionBroadcastConst.ACTION_PERMISSION_RESULT)
            })
        }
        activity.startActivity(Intent(activity, PermissionRequestActivity::class.java).also {
            it.putExtra(PermissionArgumentConst.TOKEN, token)
            it.putExtra(PermissionArgumentConst.PERMISSIONS, chain.request.permissions)
            it.putExtra(PermissionArgumentConst.HINT_TITLE, title)
            it.putExtra(PermissionArgumentConst.HINT_MESSAGE, message)
        })
    }

    private class PermissionResultReceiver(private val interceptor: SystemPermissionInterceptor) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val receivedToken = intent.getStringExtra(PermissionArgumentConst.TOKEN)
            if (interceptor.token != receivedToken) {
                return
            }
            // Unregistering happens only after the token matches, so broadcasts for other requests
            // leave the receiver listening.
            LocalBroadcastManager.getInstance(interceptor.activity)
                .unregisterReceiver(interceptor.receiver!!)
            val permissions: Array<String>? =
                intent.getStringArrayExtra(PermissionArgumentConst.PERMISSIONS)
            val results: IntArray? =
                intent.getIntArrayExtra(PermissionBroadcastConst.PERMISSION_GRANT_RESULTS)
            // Missing or mismatched arrays end here, and no callback runs.
            if (permissions == null || results == null || permissions.size != results.size) {
                return
            }
            // Empty arrays pass the size check, fail isNotEmpty, and reach onResult as an empty
            // map.
            if (results.isNotEmpty() && results.all { it == PackageManager.PERMISSION_GRANTED }) {
                interceptor.request?.let {
                    it.onGranted?.invoke()
                }
            } else {
                interceptor.request?.let {
                    val resultMap = hashMapOf<String, Boolean>().also {
                        // Each permission maps to whether the code at the same index is
                        // PERMISSION_GRANTED. For example, [CAMERA, RECORD_AUDIO] with [GRANTED,
                        // DENIED] gives {CAMERA=true, RECORD_AUDIO=false}.
                        permissions.forEachIndexed { i, p ->
                            it[p] = results[i] == PackageManager.PERMISSION_GRANTED
                        }
                    }
                    it.onResult?.invoke(resultMap)
                }
            }
        }
    }
}
