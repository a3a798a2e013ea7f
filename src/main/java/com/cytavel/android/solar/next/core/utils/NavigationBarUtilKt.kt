/*
 * Window helpers that let content draw behind the status bar: setNavigationBar also hides or
 * colors the navigation bar and trims insets, while initWindow makes the status bar transparent.
 * All return at once on a null receiver.
 */
@file:JvmName("NavigationBarUtilKt")

package com.cytavel.android.solar.next.core.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 初始化全屏/半屏显示页面
 * isHidden 底部导航栏是否隐藏
 * isWhite 底部导航栏白色 或 黑色
 */
fun Window?.setNavigationBar(
    isWhite: Boolean = true,
    isHidden: Boolean = false
) {
    val window = this ?: return
    // Translucent navigation overrides navigationBarColor, so it is cleared before a color is set.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    var uiOptions = window.decorView.systemUiVisibility
    // Existing flags are kept; LAYOUT_FULLSCREEN lets content extend under the status bar, and
    // LAYOUT_STABLE keeps insets steady as bars show and hide.
    uiOptions = uiOptions or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    if (isHidden) {
        uiOptions = uiOptions or (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window.navigationBarColor = Color.TRANSPARENT
    } else {
        // Clears hide bits that an earlier hidden call may have set, so the bar shows again.
        uiOptions = uiOptions and (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION).inv()
        window.navigationBarColor = if (isWhite) Color.WHITE else Color.BLACK
    }
    window.decorView.systemUiVisibility = uiOptions
    // Replaces any earlier insets listener on the decor view: left and top become 0 while right
    // and bottom are kept. Example: insets (0, 80, 0, 120) become (0, 0, 0, 120).
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
        ViewCompat.onApplyWindowInsets(
            v, WindowInsetsCompat.Builder(insets)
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


fun Window?.initWindow() {
    val window = this ?: return
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    var uiOptions = window.decorView.systemUiVisibility
    uiOptions =
        uiOptions or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    window.decorView.systemUiVisibility = uiOptions
    // Needed for statusBarColor to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT

}

fun Activity?.initWindow() {
    val activity = this ?: return
    activity.window.initWindow()
}
