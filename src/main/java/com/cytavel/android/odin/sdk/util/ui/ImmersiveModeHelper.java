/*
 * Adjusts the window status bar through platform flags and through vendor-specific calls reached
 * by reflection. isNotEmui3 reads a system property and gates both other public entry points, but
 * not setMiuiStatusBarDarkMode. applyImmersiveStatusBar sizes a placeholder view, then chooses
 * between the light-flag path and the reflective path by comparing RomUtils.romVersion with 9.
 * When a light bar cannot be set either way, it falls back to a transparent color.
 */
package com.cytavel.android.odin.sdk.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

abstract public class ImmersiveModeHelper {

    /**
     * Reads a flag value from a ROM-specific LayoutParams class and calls setExtraFlags on the
     * window. It passes the flag as both arguments when darkmode is true, and 0 plus the flag
     * otherwise. Returns true only when every reflective step succeeds; a null window or any
     * exception, such as the class or method being absent, gives false.
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {}
        }
        return result;
    }

    /**
     * Returns false on EMUI 3.x, true otherwise.
     */
    public static boolean isNotEmui3() {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // SystemProperties is not public API, so get(String) is reached by reflection; any
            // failure is caught below and counts as no match.
            Method methodGet = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class});
            String romVersion = (String) methodGet.invoke(systemPropertiesClass, new Object[]{"ro.build.version.emui"});
            if (!TextUtils.isEmpty(romVersion)) {
                // Only these prefixes or this exact value count as a match: "EmotionUI_3.1"
                // returns false, while "EmotionUI_4.0" or an empty property returns true.
                if (romVersion.startsWith("EmotionUI_3.") || romVersion.startsWith("EmotionUI 3.") || romVersion.equals("EmotionUI 3")) {
                    return false;
                }
            }
        } catch (Throwable e) {}
        return true;
    }

    public static void setTranslucentStatusBar(Window window) {
        if (window == null || ImmersiveModeHelper.isNotEmui3() == false) {
            return;
        }
        final int FLAG_TRANSLUCENT_STATUS = 0x04000000;
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // setStatusBarColor takes effect only in that state; the layout flags let content extend
        // under the transparent bar.
        window.clearFlags(FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sizes the view statusBarViewId to the status bar height and picks the status bar content style from
     * isLight. On EMUI 3.x it only shrinks that view to 1 pixel.
     */
    public static void applyImmersiveStatusBar(Context context, Window window, View rootView, boolean isLight, int statusBarViewId) {
        if (context == null) {
            return;
        }
        if (ImmersiveModeHelper.isNotEmui3()) {
            View statusBarView = null;
            if (rootView != null) {
                statusBarView = rootView.findViewById(statusBarViewId);
                if (statusBarView != null) {
                    ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                    // statusBarView stays null when rootView is null or has no view with that id,
                    // which later sends the light fallback to window.setStatusBarColor.
                    lp.height = ScreenDimenHelper.getStatusBarHeight(context);
                    statusBarView.setLayoutParams(lp);
                }
            }
            if (window != null) {
                if (!isLight) {
                    if (ImmersiveModeHelper.isNotEmui3()) {
                        // Below 9 the dark style is tried through the reflective call, and if that
                        // fails nothing else is changed; from 9 up, the light-status-bar flag is
                        // cleared from the current visibility bits.
                        if (((Number) RomUtils.romVersion.getValue()).intValue() < 9) {
                            if (ImmersiveModeHelper.setMiuiStatusBarDarkMode(window, false)) {
                                return;
                            }
                        } else {
                            window.getDecorView().setSystemUiVisibility(window.getDecorView()
                                    .getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                } else {
                    if (ImmersiveModeHelper.isNotEmui3()) {
                        if (((Number) RomUtils.romVersion.getValue()).intValue() >= 9) {
                            window.getDecorView().setSystemUiVisibility(window.getDecorView()
                                    .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            return;
                        }
                        // Reached only below 9; if the reflective call also fails, control drops
                        // to the transparent fallback.
                        if (ImmersiveModeHelper.setMiuiStatusBarDarkMode(window, true)) {
                            return;
                        }
                    }
                    // Fall back to a transparent status bar
                    if (statusBarView != null) {
                        // "#00000000" parses to fully transparent, so the bar shows whatever is
                        // drawn behind it.
                        statusBarView.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        window.setStatusBarColor(Color.parseColor("#00000000"));
                    }
                }
            }
        } else {
            if (rootView != null) {
                final View statusBarView = rootView.findViewById(statusBarViewId);
                if (statusBarView != null) {
                    ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                    lp.height = 1;
                    statusBarView.setLayoutParams(lp);
                }
            }
        }
    }
}
