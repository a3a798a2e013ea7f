/*
 * Base activity whose subclasses supply their content and may keep the screen on. onCreate calls
 * setViewContent, then sets up the window and status bar through CoreDelegateHelper's UI
 * utilities.
 */
package com.cytavel.android.solar.next.core

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

/**
 * Odin 的 basic activity
 */
abstract class OdinBaseActivity : FragmentActivity() {
    abstract fun setViewContent()

    open fun needKeepScreenOn(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setViewContent()

        CoreDelegateHelper.getUIUtils().initWindow(this)
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, true)
    }

    override fun onPause() {
        super.onPause()
        if (needKeepScreenOn()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is added on resume and cleared on pause, so it only holds while the activity is
        // resumed.
        if (needKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
