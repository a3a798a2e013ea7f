/*
 * Adjusts the status bar of an activity or dialog window. initWindow lets content draw edge to
 * edge behind a transparent bar. The light and dark mode setters switch the colour of the bar's
 * icons and text. setStatusBarReplacer sizes a placeholder view and picks a mode for a dialog.
 * initWindow, the two mode setters and setStatusBarReplacer each call canChangeStatusBar first, so
 * on EMUI 3.x they change nothing. Device checks read system properties, either by running getprop
 * or by reflection on android.os.SystemProperties. getMIUIVersion decides between the MIUI extra
 * flag and the standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 */
package com.bramenia.android.vgo.basewebapi.util

import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.bramenia.android.vgo.basewebapi.R
import com.zensazo.android.common.util.StringUtils
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 *
 * 实现手机状态栏修改
 *
 */
object DeviceUtils {

    private const val TAG = "DeviceUtils"

    /**
     * Default colour choice for the two-argument setStatusBarReplacer; it starts as false, which
     * there selects dark mode.
     */
    private var isActivityStatusBarWhite = false

    fun isActivityStatusBarWhite(): Boolean {
        return isActivityStatusBarWhite
    }


    fun initWindow(activity: Activity?) {
        activity?.let {
            initWindow(it.window)
        }
    }

    @JvmStatic
    fun initWindow(window: Window?) {
        if (window == null) {
            return
        }
        // Returns before touching any flag, so on EMUI 3.x the window keeps its theme's status
        // bar.
        if (!canChangeStatusBar()) {
            return
        }

        // 初始化状态栏设置
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 让 View 全屏
        val systemVisibility = window.decorView.systemUiVisibility

        // The visibility bits already set are kept, and LAYOUT_STABLE with LAYOUT_FULLSCREEN lets
        // content lay out under the status bar; the transparent colour below takes effect only
        // because translucent status was cleared and the window draws system bar backgrounds.
        window.decorView.systemUiVisibility = (systemVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // 设置状态栏颜色透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 是否为沉浸模式：绘制系统栏背景，且 statusBarColor 为 Color.TRANSPARENT
     */
    @Suppress("unused")
    fun isImmersiveMode(activity: Activity): Boolean {
        // Checks the two conditions that initWindow sets up: the draws-system-bar-backgrounds flag
        // must be on and statusBarColor must be exactly transparent, so a window with the flag but
        // any other colour gives false.
        return ((activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                && activity.window.statusBarColor == Color.TRANSPARENT
    }

    fun canChangeStatusBar(): Boolean {
        return !isHuaweiEmui3x()
    }

    fun isOppoFindX(): Boolean {
        val romName = getSystemProperty("ro.oppo.market.name")
        // True only when ro.oppo.market.name, with characters up to space trimmed from both ends,
        // equals "OPPO Find X" ignoring case; the !! runs only after the non-empty check.
        return !StringUtils.isEmpty(romName) && "OPPO Find X".equals(romName!!.trim { it <= ' ' }, ignoreCase = true)
    }

    /**
     * 是否为华为 EMUI 3.x
     */
    fun isHuaweiEmui3x(): Boolean {
        // Any failure in the reflection, including a missing class or a result that is not a
        // String, falls through to return false.
        try {
            val clsBuildEx = Class.forName("android.os.SystemProperties")
            val method = clsBuildEx.getDeclaredMethod("get", String::class.java)
            val mEMUI_VERSION = method.invoke(clsBuildEx, "ro.build.version.emui") as String

            if (TextUtils.isEmpty(mEMUI_VERSION)) return false

            // Matches the underscore and space forms with a "3." prefix plus the bare "EmotionUI
            // 3"; for example "EmotionUI_3.1" gives true and "EmotionUI_4.0" gives false.
            if (mEMUI_VERSION.startsWith("EmotionUI_3.")
                || mEMUI_VERSION.startsWith("EmotionUI 3.")
                || mEMUI_VERSION == "EmotionUI 3"
            ) {
                return true
            }
        } catch (e: Throwable) {
        }

        return false
    }

    /**
     * 设置浅色状态栏样式（深色文字和图标）
     *
     * @param window
     * @return true：修改成功，false：修改失败
     */
    fun setStatusBarLightMode(window: Window?): Boolean {
        if (window == null) return false
        if (!canChangeStatusBar()) return false

        // An empty or unparsable version property gives Integer.MAX_VALUE here, so only a parsed
        // version below 9 takes the reflection path.
        val miuiVersion = getMIUIVersion()

        // The MIUI path returns false when the extra flag cannot be set, which lets
        // setStatusBarReplacer fall back to a black background.
        return if (miuiVersion < 9) {
            MIUISetStatusBarLightMode(window, true)
        } else {
            var systemUiVisibility = window.decorView.systemUiVisibility
            // OR-ing keeps the other visibility bits, such as the layout flags set by initWindow.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = systemUiVisibility

            true
        }
    }

    /**
     * 设置深色状态栏样式（清除深色文字和图标）
     *
     * @param window
     * @return true：修改成功，false：修改失败
     */
    fun setStatusBarDarkMode(window: Window?): Boolean {
        if (window == null) return false

        if (!canChangeStatusBar()) return false

        val miuiVersion = getMIUIVersion()

        // Same version split as setStatusBarLightMode, but passing false turns the MIUI dark-text
        // flag off instead of on.
        return if (miuiVersion < 9) {
            MIUISetStatusBarLightMode(window, false)
        } else {
            var systemUiVisibility = window.decorView.systemUiVisibility
            // AND-ing with the complement clears only the light-status-bar bit and leaves every
            // other bit intact.
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.decorView.systemUiVisibility = systemUiVisibility

            true
        }
    }

    /**
     * Finds MIUI's EXTRA_FLAG_STATUS_BAR_DARK_MODE value and Window.setExtraFlags by reflection.
     * With dark true, both arguments are the flag; otherwise the first is 0 and the second is
     * still the flag. Any exception leaves result false.
     */
    @SuppressLint("PrivateApi")
    private fun MIUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag)//清除黑色字体
                }
                result = true

            } catch (e: Exception) {

            }
        }
        return result
    }

    private fun FlymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (dark) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * Drops the first character of ro.miui.ui.version.name and parses the rest, so a value like
     * "V8" gives 8. An empty or unparsable value returns Integer.MAX_VALUE, so callers use the
     * standard flag.
     */
    fun getMIUIVersion(): Int {
        val version = getSystemProperty("ro.miui.ui.version.name")
        if (StringUtils.isNotEmpty(version)) {
            try {
                return Integer.parseInt(version!!.substring(1))
            } catch (e: Throwable) {
            }
        }
        return Integer.MAX_VALUE
    }

    @Suppress("SpellCheckingInspection")
    private fun getSystemProperty(propName: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        var p: Process? = null
        try {
            p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: Throwable) {
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: Throwable) {
                }
            }
            p?.destroy()
        }
        return line
    }

    /**
     * Uses the stored isActivityStatusBarWhite flag as the colour choice.
     */
    fun setStatusBarReplacer(dialog: Dialog?, rootView: View?) {
        setStatusBarReplacer(dialog, rootView, isActivityStatusBarWhite)
    }

    fun setStatusBarReplacer(dialog: Dialog?, rootView: View?, isWhite: Boolean) {
        if (dialog == null) return
        setStatusBarReplacer(dialog.context, dialog.window, rootView, isWhite)
    }

    /**
     * A context is needed for the resource lookups. The window and rootView may each be null; then
     * only the other half of the work runs.
     */
    private fun setStatusBarReplacer(context: Context?, window: Window?, rootView: View?, isWhite: Boolean) {
        if (context == null) return

        if (!canChangeStatusBar()) return

        //填充占位 state_bar高度的占位符
        var replacer: View? = null

        rootView?.let {
            // The placeholder id is looked up by name at runtime, so any layout holding a view
            // with id status_bar_replacer has it resized to the status bar height; a rootView
            // without such a view is skipped.
            val statusBarReplacerResId = context.resources.getIdentifier("status_bar_replacer", "id", context.packageName)
            replacer = it.findViewById(statusBarReplacerResId)
            if (replacer != null) {
                val layoutParams = replacer!!.layoutParams
                layoutParams.height = ScreenDimenHelper.getStatusBarHeight(context)
                replacer!!.layoutParams = layoutParams
            }
        }

        window?.let {
            if (isWhite) {
                // When light mode cannot be set, black is painted on the placeholder if one was
                // found, otherwise on the window's status bar itself.
                val setStatusBarLightMode = setStatusBarLightMode(it)

                // 无法设置浅色状态栏时，改用黑色背景
                if (!setStatusBarLightMode) {
                    if (replacer != null) {
                        replacer!!.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                    } else {
                        it.statusBarColor = ContextCompat.getColor(context, R.color.black)
                    }
                }

            } else {
                // The result of dark mode is not checked, so no fallback colour is applied here.
                setStatusBarDarkMode(it)
            }
        }
    }

}
