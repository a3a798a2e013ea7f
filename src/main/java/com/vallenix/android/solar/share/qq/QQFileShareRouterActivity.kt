/*
 * Launches a QQ file share once, using the builder, text, URI and request code from its launch
 * intent, and reports the result through the callback stored for that request code.
 */
package com.vallenix.android.solar.share.qq

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * 文件分享没有回调，采用了 Activity 在onActivityResult直接回调的方式，需要 FragmentActivity 实现接收 onActivityResult 和 生命周期 进行 Callback
 */
internal class QQFileShareRouterActivity : FragmentActivity() {

    /**
     * Set when recreated from saved state; such an instance never starts a share and simply
     * finishes on resume.
     */
    private var hasDestroyed = false
    private var isFirstResume = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The lookup removes the entry; any result, including a cancel, is reported as success.
        val callback = QQFileShareCallbackManager.getCallback(requestCode.toString())

        if (callback != null) {
            callback.onSuccess()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            hasDestroyed = true
        }
    }

    override fun onResume() {
        super.onResume()
        // 仅在首次 resume 时发起分享，之后再回到此页面直接关闭
        if (!hasDestroyed && isFirstResume) {
            isFirstResume = false
            val builder = intent.getSerializableExtra("intent_builder") as QQShareUtil.Companion.ShareFileIntentBuilder
            val text = intent.getStringExtra("share_text")
            val uri = intent.getParcelableExtra<Uri>("share_uri")
            val requestCode = intent.getIntExtra("request_code", 0)
            // Without a URI nothing is started and the activity stays open until its next resume
            // finishes it.
            if (uri != null) {
                startActivityForResult(builder.buildIntent(text, uri), requestCode)
            }
        } else {
            finish()
        }
    }

}
