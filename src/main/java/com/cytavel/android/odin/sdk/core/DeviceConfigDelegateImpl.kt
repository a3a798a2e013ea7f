/*
 * Reports device and process details for logging and layout decisions. Memory summary and PSS are
 * each recomputed at most once every 3 seconds and kept in instance fields between calls. Network
 * values come from the DeviceConfig singleton, refreshed before each read. The tablet check is
 * computed once and cached for the life of this object.
 */
package com.cytavel.android.odin.sdk.core

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.net.NetworkInfo
import android.os.Debug
import com.cytavel.android.odin.sdk.util.device.DeviceConfig
import com.cytavel.android.solar.next.camera.util.HuaWeiEasyGoUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.DeviceConfigDelegate
import com.cytavel.android.solar.next.core.utils.getDp
import com.bramenia.android.leo.service.api.ServiceImpl
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

@ServiceImpl
class DeviceConfigDelegateImpl : DeviceConfigDelegate {

    private var lastFetchTime: Long = 0
    private var memoryInfoCache = ""

    private var lastFetchPssTime: Long = 0
    private var currentPss: Int = 0
    private var cachedPad: Boolean? = null

    override fun getAppStorageInfo(): String {
        return ""
    }

    override fun getAppMemoryInfo(context: Context): String {
        // Within 3 seconds of the last fetch the previous string is returned; lastFetchTime starts
        // at 0, so the first call always computes.
        if (System.currentTimeMillis() - lastFetchTime < 3 * 1000) return memoryInfoCache

        // The timestamp is set before the query, so a call made during these 3 seconds gets the
        // cached string.
        lastFetchTime = System.currentTimeMillis()

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        val totalMemory = memoryInfo.totalMem
        val usedMemory = totalMemory - memoryInfo.availMem
        // PSS has its own 3-second throttle, so it may lag slightly behind the system memory
        // figures.
        val pss = getCurrentMemoryPss(context)
        // Example: totalMem 8,000,000,000 and availMem 3,000,000,000 bytes give "[pss:N][5000 of
        // 8000M][normal]", using decimal millions of bytes.
        memoryInfoCache = "[pss:$pss]" + "[${usedMemory / 1000000}" + " of " +
                "${totalMemory / 1000000}" + "M]" + "[${if (memoryInfo.lowMemory) "low" else "normal"}]"
        return memoryInfoCache

    }
    override fun getCurrentMemoryPss(context: Context): Int {
        if (System.currentTimeMillis() - lastFetchPssTime < 3 * 1000) return currentPss
        lastFetchPssTime = System.currentTimeMillis()
        val memInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memInfo)
        // The stats are kB strings; missing or non-numeric ones count as 0, and integer division
        // by 1000 gives about MB, e.g. 50,000 + 30,000 + 40,000 kB gives 120.
        currentPss = ((memInfo.getMemoryStat("summary.java-heap").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.native-heap").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.code").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.stack").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.graphics").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.private-other").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.system").toIntOrNull() ?: 0) +
                (memInfo.getMemoryStat("summary.total-swap").toIntOrNull() ?: 0)) / 1000
        return currentPss
    }

    override fun getNetworkInfo(): NetworkInfo? {
        val deviceConfig = DeviceConfig.getInstance()
        // Refreshing first makes the returned NetworkInfo reflect the current connection rather
        // than the last refresh.
        deviceConfig.refreshNetwork()
        return deviceConfig.networkInfo
    }

    override fun getNetworkDesc(): String = DeviceConfig.getInstance().run {
        refreshNetwork()
        networkDesc
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceConfig.getInstance().isNetworkAvailable
    }

    override fun getLocalIP(): String {
        return DeviceConfig.getInstance().localIpAddress
    }

    /**
     * The pixel width from ScreenDimenHelper is converted to dp with getDp.
     */
    override fun getScreenWidth(): Int = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.getApplication().instance).getDp()

    override fun hasEasyGoModeOpened(): Boolean {
        // Once everMultiWindow is true the query is skipped, and the method returns the flag
        // rather than the query's own result.
        if (!HuaWeiEasyGoUtils.everMultiWindow) HuaWeiEasyGoUtils.isInMultiWindowMode(CoreDelegateHelper.getApplication().instance)
        return HuaWeiEasyGoUtils.everMultiWindow
    }

    override fun isPad(context: Context): Boolean {
        // The masked size values are ordered, so LARGE and XLARGE count as a pad while NORMAL does
        // not; after the first call the cached value is returned and later contexts are ignored.
        return cachedPad ?: ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE).also {
            cachedPad = it
        }
    }

    override fun getWebViewVersion(): String {
        return ""
    }
}
