/*
 * Retargets the same intent, with its data and extras, to RouterActivity and starts it. Intents
 * with any other action are dropped, and the activity finishes either way.
 */
package com.cytavel.android.odin.activity

import android.content.Intent
import android.os.Bundle
import com.cytavel.android.solar.next.core.OdinBaseActivity

/**
 * 将 VIEW 类型的 scheme 跳转转发给 [RouterActivity]。
 */
class SchemeRouterActivity : OdinBaseActivity() {

    override fun setViewContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Intent.ACTION_VIEW == this.intent.action) {
            this.intent.setClass(this, RouterActivity::class.java)
            startActivity(this.intent)
        }
        finish()
    }
}
