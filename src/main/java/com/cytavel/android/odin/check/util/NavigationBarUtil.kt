/*
 * Sets up edge-to-edge windows. setNavigationBar lays content out behind the navigation bar and
 * either hides the bar in immersive mode or colours it white or black. initWindow makes the status
 * bar transparent with content drawn beneath it. Both do nothing when the window is null.
 */
package com.cytavel.android.odin.check.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun setNavigationBar(
    window: Window?,
    isWhite: Boolean = true,
    isHidden: Boolean = false
) {
    window?.run {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (isHidden) {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            navigationBarColor = Color.TRANSPARENT
        } else {
            // Clearing both hide flags undoes an earlier hidden call on the same window.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION).inv()
            navigationBarColor = if (isWhite) Color.WHITE else Color.BLACK
        }
        // Zeroes the left and top system insets and keeps right and bottom, so content runs under
        // the status bar but still clears the navigation bar; insets of 0,63,0,126 become
        // 0,0,0,126.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
            ViewCompat.onApplyWindowInsets(
                v,
                WindowInsetsCompat.Builder(insets)
                    .setSystemWindowInsets(
                        Insets.of(
                            0,
                            0,
                            insets.systemWindowInsetRight,
                            insets.systemWindowInsetBottom
                        )
                    )
                    .build()
            )
        }
    }
}

fun initWindow(activity: Activity?) {
    initWindow(activity?.window)
}

fun initWindow(window: Window?) {
    window?.run {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the statusBarColor below to take
        // effect.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = Color.TRANSPARENT
    }
}
