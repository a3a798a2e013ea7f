/*
 * Runs a QQ share call that needs a live Activity. The caller's lambda sits in a static slot, and
 * onCreate invokes it with this activity, or finishes at once if the slot is empty. Results come
 * back through onActivityResult, which then finishes the activity; onDestroy clears the slot.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.tauth.Tencent

/**
 * 向 qq 分享一些需要用到 activity 才能分享的功能
 */
class QQShareRouterActivity: Activity() {

    companion object {

        private var doShare: ((Activity) -> Unit)? = null

        fun toQQShareRouterActivity(context: Activity, sharePerform: (Activity) -> Unit) {
            val intent = Intent(context, QQShareRouterActivity::class.java)
            // Set before startActivity so that the slot is already filled when onCreate reads it.
            doShare = sharePerform
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without data, are not passed to Tencent; the activity
        // finishes in every case.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (data != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, null)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doShare?.invoke(this) ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        doShare = null
    }
}
