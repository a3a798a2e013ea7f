/*
 * Reports device and process state to the shared core, mostly by delegating to DeviceConfig,
 * DeviceInfoDataStore and platform services. The two memory readers are throttled: each keeps its
 * own timestamp and returns its cached value for 3000 ms after a fetch. getAppMemoryInfo embeds
 * the PSS figure from getCurrentMemoryPss, which may itself be a cached value. isPad is computed
 * once and then reused, and the network getters refresh DeviceConfig before reading it.
 */
package com.cytavel.android.odin.core

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.net.NetworkInfo
import android.os.Debug
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.sdk.util.device.DeviceConfig
import com.cytavel.android.solar.next.camera.util.HuaWeiEasyGoUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.utils.DeviceConfigDelegate
import com.bramenia.android.leo.service.api.ServiceImpl
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

@ServiceImpl
class DeviceConfigDelegateImpl : DeviceConfigDelegate, OdinHostImpl {
    /**
     * Holds the last formatted string from getAppMemoryInfo, which is returned unchanged inside
     * the throttle window.
     */
    private var memoryInfoCache = ""
    private var currentPss = 0
    private var lastFetchTime = 0L
    private var lastFetchPssTime = 0L
    /**
     * Null until isPad first runs; after that it holds the first answer.
     */
    private var isPad: Boolean? = null
    override fun getAppMemoryInfo(context: Context): String {
        // With lastFetchTime at 0, the first call always takes the fetch path.
        if (System.currentTimeMillis() - lastFetchTime < 3000L) {
            return memoryInfoCache
        }
        lastFetchTime = System.currentTimeMillis()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val totalMem = memoryInfo.totalMem
        val usedMem = totalMem - memoryInfo.availMem
        // Uses decimal megabytes, so 2,500,000,000 used bytes become 2500.
        val bytes1M = 1000000
        val usedMemInM = usedMem / bytes1M
        val totalMemInM = totalMem / bytes1M
        val appPss = getCurrentMemoryPss(context)
        memoryInfoCache = "[pss:${appPss}][${usedMemInM} of ${totalMemInM}M][${if (memoryInfo.lowMemory) {
            "low"
        } else {
            "normal"
        }}]"
        return memoryInfoCache
    }

    override fun getAppStorageInfo(): String {
        return DeviceInfoDataStore.appStorageInfo
    }

    override fun getLocalIP(): String {
        return DeviceConfig.getInstance().localIpAddress
    }

    override fun getCurrentMemoryPss(context: Context): Int {
        if (System.currentTimeMillis() - lastFetchPssTime < 3000L) {
            return currentPss
        }
        lastFetchPssTime = System.currentTimeMillis()

        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        // Stats come back as kilobyte strings, and a value that does not parse as an Int counts as
        // 0.
        val javaHeap = memoryInfo.getMemoryStat("summary.java-heap").toIntOrNull() ?: 0
        val nativeHeap = memoryInfo.getMemoryStat("summary.native-heap").toIntOrNull() ?: 0
        val code =  memoryInfo.getMemoryStat("summary.code").toIntOrNull() ?: 0
        val stack =  memoryInfo.getMemoryStat("summary.stack").toIntOrNull() ?: 0
        val graphics =  memoryInfo.getMemoryStat("summary.graphics").toIntOrNull() ?: 0
        val privateOther =  memoryInfo.getMemoryStat("summary.private-other").toIntOrNull() ?: 0
        val system =  memoryInfo.getMemoryStat("summary.system").toIntOrNull() ?: 0
        val totalSwap =  memoryInfo.getMemoryStat("summary.total-swap").toIntOrNull() ?: 0
        // Dividing the summed kilobytes by 1000 gives roughly megabytes, so 250000 kB becomes 250;
        // integer division drops the remainder.
        currentPss = (javaHeap + nativeHeap + code + stack + graphics + privateOther + system + totalSwap) / 1000
        return currentPss
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceConfig.getInstance().isNetworkAvailable
    }

    override fun getNetworkDesc(): String {
        val config = DeviceConfig.getInstance()
        config.refreshNetwork()

        return config.networkDesc
    }

    override fun getWebViewVersion(): String {
        return DeviceInfoDataStore.webViewVersionData
    }

    override fun getScreenWidth(): Int {
        return ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)
    }

    override fun hasEasyGoModeOpened(): Boolean {
        // The result of isInMultiWindowMode is ignored, and the method returns the flag read
        // afterwards. Once the flag is true, the check is skipped.
        if (!HuaWeiEasyGoUtils.everMultiWindow) {
            HuaWeiEasyGoUtils.isInMultiWindowMode(CoreDelegateHelper.application.instance)
        }
        return HuaWeiEasyGoUtils.everMultiWindow
    }

    override fun isPad(context: Context): Boolean {
        isPad?.let {
            return it
        }
        // A LARGE or XLARGE screen size counts as a pad. The answer is kept for the object's
        // lifetime, whatever context is passed later.
        val isPad =  context.resources.run {
            (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        }
        this.isPad = isPad
        return isPad
    }

    override fun getNetworkInfo(): NetworkInfo? {
        val config = DeviceConfig.getInstance()
        config.refreshNetwork()
        return config.networkInfo
    }
}
