/*
 * Shows the system permission dialog and reports the answer. Token, permissions and optional hint
 * text come from intent extras. When the result arrives, the activity finishes and sends a local
 * broadcast carrying the token, the permissions and the grant codes.
 */
package com.vallenix.permission.android.leo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.vallenix.permission.android.leo.R

class PermissionRequestActivity: Activity() {

    private val token: String by lazy {
        intent.getStringExtra("token") ?: ""
    }

    private val permissions: Array<String> by lazy {
        intent.getStringArrayExtra("permission") ?: arrayOf()
    }

    private val hintTitle: String by lazy {
        intent.getStringExtra("permissionHintTitle") ?: ""
    }

    private val hintMessage: String by lazy {
        intent.getStringExtra("permissionHintMessage") ?: ""
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hintTitle.isBlank()) {
            // With no title, alpha 0 keeps the activity invisible, so the user sees only the
            // system dialog.
            window.decorView.alpha = 0f
        } else {
            window.decorView.alpha = 1f
            setContentView(R.layout.leo_permissions_android_activity_hint)
            findViewById<TextView>(R.id.tv_permission_title)!!.text = hintTitle
            findViewById<TextView>(R.id.tv_permission_message)!!.text = hintMessage
        }
        overridePendingTransition(0, 0)
        // Without a token, no receiver can match the result, so the activity closes without
        // asking.
        if (token.isBlank() || permissions.isEmpty()) {
            finish()
        } else {
            // The request code is the hash masked to its low 16 bits; for example, 0x12345678
            // becomes 0x5678.
            ActivityCompat.requestPermissions(
                this,
                permissions,
                hashCode() and 0xFFFF
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        finish()
        // The action and extra names are literals and must equal the PermissionBroadcastConst and
        // PermissionArgumentConst values.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("leo.permissionrequest.permission.result").apply {
                putExtra("token", token)
                putExtra("permission", permissions)
                putExtra("permissionGrantResults", grantResults)
            })
    }
}
