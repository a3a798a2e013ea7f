/*
 * Base activity whose onCreate sets the content through the subclass's setViewContent before
 * window setup and the status bar replacer run on the decor view. Subclasses that return true from
 * needKeepScreenOn keep the screen on only between onResume and onPause.
 */
package com.cytavel.android.odin.core

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

abstract class OdinBaseActivity : FragmentActivity() {

    abstract fun setViewContent()

    open fun needKeepScreenOn(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        if (needKeepScreenOn()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewContent()
        CoreDelegateHelper.uiUtils.initWindow(this)
        CoreDelegateHelper.uiUtils.setStatusBarReplacer(
            this,
            this@OdinBaseActivity.window.decorView,
            true
        )
    }

    override fun onResume() {
        super.onResume()
        if (needKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
