/*
 * Sets status bar appearance for activities and dialogs, and reads a few device properties that
 * decide which way to do it. setStatusBarReplacer sizes an optional placeholder view to the status
 * bar height, then calls setStatusBarLightMode or setStatusBarDarkMode. Those two use a reflective
 * vendor flag when MIUIVersion is below 9, and standard system UI flags otherwise.
 * canChangeStatusBar gates all status bar changes and is false only when isHuaweiEmui3x matches.
 * The last white or black choice made for an activity is kept in isActivityStatusBarWhite, so
 * dialogs opened afterwards can reuse it.
 */
package com.bramenia.android.vgo.commonwebapi.util

import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.bramenia.android.vgo.commonwebapi.R
import com.zensazo.android.common.util.StringUtils
import java.io.BufferedReader
import java.io.InputStreamReader

internal object DeviceUtils {
    private const val TAG = "DeviceUtils"

    /**
     * Written only by the Activity overload of setStatusBarReplacer. The Dialog overload without
     * an isWhite argument reads it, so a dialog gets whatever the most recent activity chose.
     */
    var isActivityStatusBarWhite = false
        private set

    /**
     * Reads the static int bit of the vendor flag field and sets or clears it in the window's
     * instance flag field. It then assigns the attributes back so the window applies them. Returns
     * false when the window is null or either field cannot be found or accessed.
     */
    private fun FlymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        if (window != null) {
            try {
                val lp: WindowManager.LayoutParams = window.attributes
                val darkFlag              =
                    WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags");
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                return true
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    /**
     * Calls the window's hidden setExtraFlags(value, mask) by reflection. When dark is true it
     * passes the flag as both value and mask, which sets the bit. When dark is false it passes 0
     * with the same mask, which clears only that bit. It returns true only if the reflection
     * succeeds.
     */
    private fun MIUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        if (window != null) {
            val clazz: Class<*> = window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag) //状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
                }
                return true
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    /**
     * Runs the getprop shell command and returns only the first line of its output. It returns
     * null when the command fails or prints nothing. The finally block closes the reader and
     * destroys the process on every path.
     */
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

    @JvmStatic
    fun setStatusBarReplacer(context: Context?, rootView: View?) {
        // Only an Activity context is handled, and it always takes the white branch. Any other
        // context does nothing.
        if (context is Activity) {
            setStatusBarReplacer(context, rootView, true)
        }
    }

    fun canChangeStatusBar(): Boolean {
        return !isHuaweiEmui3x
    }

    /**
     * MIUI ui version 系列号
     * 设置->系统->关于手机 MIUI版本
     * ro.miui.ui.version.name 查看本机ro.miui.ui.version.name的方式 adb shell getprop ro.miui.ui.version.name
     */
    val MIUIVersion: Int
        get() {
            // Int.MAX_VALUE means "not this system". It is returned when the property is blank or
            // does not parse, so version < 9 checks fall through to the standard-flag path. For
            // example, "V10" becomes "10" after substring(1), giving 10. A new getprop process is
            // spawned on every read.
            var result: Int = Int.MAX_VALUE
            //web端存在测量值是带V的
            var version = getSystemProperty("ro.miui.ui.version.name")
            if (StringUtils.isNotBlank(version)) {
                try {
                    version = version!!.substring(1)
                    result = version!!.toInt()
                } catch (e: Throwable) {
                    return Int.MAX_VALUE
                }
            }
            return result
        }

    fun initWindow(activity: Activity?) {
        if (activity != null) {
            initWindow(activity.window)
        }
    }

    val isHuaweiEmui3x: Boolean
        get() {
            try {
                // android.os.SystemProperties is reached by reflection. Any failure, including a
                // null result failing the String cast, is swallowed and gives false.
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                val emuiVersion = get.invoke(c, "ro.build.version.emui") as String
                if (TextUtils.isEmpty(emuiVersion)) {
                    return false
                } else if (emuiVersion.startsWith("EmotionUI_3.")
                    || emuiVersion.startsWith("EmotionUI 3.")
                    || emuiVersion == "EmotionUI 3") {
                    return true
                }
            } catch (ex: Throwable) {
            }
            return false
        }

    fun isImmersiveMode(activity: Activity): Boolean {
        // True only when both settings made by initWindow(Window) are present: the
        // system-bar-background flag and a transparent status bar color.
        return activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS &&
                activity.window.statusBarColor == Color.TRANSPARENT
    }

    val isOppoFindX: Boolean
        get() {
            val phoneModel = getSystemProperty("ro.oppo.market.name")
            if (StringUtils.isBlank(phoneModel)) {
                return false
            }
            // Trims leading and trailing characters up to and including space, then compares
            // ignoring case.
            return "OPPO Find X".equals(phoneModel!!.trim { it <= ' ' }, ignoreCase = true)
        }

    fun setStatusBarDarkMode(window: Window?): Boolean {
        if (window != null && canChangeStatusBar()) {
            // A return of false from the reflective path means that path failed. The standard-flag
            // branch always reports true.
            if (MIUIVersion < 9) {
                return MIUISetStatusBarLightMode(window, false)
            } else {
                // Clearing the light-status-bar flag gives light icons. This matches
                // MIUISetStatusBarLightMode(window, false), which removes the dark-text flag.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                return true
            }
        }
        return false
    }

    fun setStatusBarLightMode(window: Window?): Boolean {
        if (window != null && canChangeStatusBar()) {
            if (MIUIVersion < 9) {
                return MIUISetStatusBarLightMode(window, true)
            } else {
                // Setting the light-status-bar flag gives dark icons for a white bar. This matches
                // the reflective call with true.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                return true
            }
        }
        return false
    }

    /**
     * make status bar full-transparent and lay the content out behind it
     */
    @JvmStatic
    fun initWindow(window: Window?) {
        if (window != null && canChangeStatusBar()) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect. The
            // translucent flag is cleared so that the transparent color is what gets drawn. The
            // layout flags let content extend under the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * change status bar color as white or black
     *
     * @param isWhite if true, will change the status bar color as white; otherwise black
     */
    @JvmStatic
    fun setStatusBarReplacer(activity: Activity?, rootView: View?, isWhite: Boolean) {
        if (activity != null) {
            // Recorded before the call so that later dialog calls without an explicit isWhite
            // inherit this value.
            isActivityStatusBarWhite = isWhite
            setStatusBarReplacer(activity, activity.window, rootView, isWhite)
        }
    }

    fun setStatusBarReplacer(dialog: Dialog?, rootView: View?) {
        setStatusBarReplacer(dialog, rootView, isActivityStatusBarWhite)
    }

    fun setStatusBarReplacer(dialog: Dialog?, rootView: View?, isWhite: Boolean) {
        if (dialog != null) {
            setStatusBarReplacer(dialog.context, dialog.window, rootView, isWhite)
        }
    }

    private fun setStatusBarReplacer(context: Context?, window: Window?, rootView: View?, isWhite: Boolean) {
        if (context == null) {
            return
        }
        if (canChangeStatusBar()) {
            var lineView: View? = null
            if (rootView != null) {
                // The placeholder is looked up by resource name at runtime, so any layout that
                // contains a view with id status_bar_replacer gets it sized to the status bar
                // height.
                val replacerId = context.resources.getIdentifier("status_bar_replacer", "id", context.packageName)
                lineView = rootView.findViewById(replacerId)
                if (lineView != null) {
                    val lp = lineView.layoutParams
                    lp.height = ScreenDimenHelper.getStatusBarHeight(context)
                    lineView.layoutParams = lp
                }
            }
            if (window != null) {
                if (isWhite) {
                    // Inside this branch, window is non-null and canChangeStatusBar is true, so
                    // false can only come from a failed reflective call on the MIUIVersion < 9
                    // path. Dark icons could not be set in that case, so the bar, or its
                    // placeholder, is painted black instead.
                    if (!setStatusBarLightMode(window)) {
                        if (lineView != null) {
                            lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                        } else {
                            window.statusBarColor = ContextCompat.getColor(context, R.color.black)
                        }
                    }
                } else {
                    // The result is ignored. Dark mode has no fallback color.
                    setStatusBarDarkMode(window)
                }
            }
        }
    }
}
