/*
 * Returns a dependency or runs an action picked by index, for callers that hold it as a
 * no-argument function. Many indices yield Unit. The rest build config keys with the host prefix,
 * create API services, make a main-thread Handler, read the MIUI version, look up delegates in
 * LeoServiceRegistry, or build OdinProductConfig and PermissionClickObserver. Each call evaluates
 * its branch anew, so branches that call a constructor, such as the Handler, return a new object
 * per call.
 */
package com.cytavel.android.odin.check.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.cytavel.android.odin.core.UserDelegateImpl
import com.cytavel.android.odin.mainpage.network.MainPageApi
import com.cytavel.android.odin.network.bussines.OdinAccountApi
import com.cytavel.android.odin.network.bussines.OrionApi
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.odin.sdkapi.OdinRouteDelegate
import com.cytavel.android.odin.sdkapi.delegate.OdinGradeDelegate
import com.cytavel.android.odin.sdkapi.delegate.OdinMainPageDelegate
import com.cytavel.android.odin.speech.PermissionClickObserver
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate
import com.cytavel.android.solar.next.network.ApiFactory
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.zensazo.android.common.util.StringUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

class DependencyFactory(val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        // Each call runs the post-logout navigation again.
        5 -> UserDelegateImpl.navigateToHomeAfterLogout()
        6 -> Unit
        7 -> Unit
        8 -> Unit
        9 -> wrapOrionHostPrefix("odin.mainPage.headerIcon")
        10 -> wrapOrionHostPrefix("odin.mainPage.materials")
        11 -> wrapOrionHostPrefix("odin.mainPage.functionList")
        12 -> wrapOrionHostPrefix("odin.mainPage.carouselBanner")
        13 -> ApiFactory.createOdinService(MainPageApi::class.java, OdinDelegateHelper.getUrlUtilsDelegate().serverHost)
        14 -> ApiFactory.createOdinService(OdinAccountApi::class.java, OdinDelegateHelper.getUrlUtilsDelegate().serverHost)
        // Unlike 13 and 14, the Orion service does not use the server host. Its base URL is one of
        // two fixed URLs, picked by isHostOnline.
        15 -> ApiFactory.createOdinService(
            OrionApi::class.java,
            if (OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()) "https://oapi.online.example"
            else "https://oapi.offline.example",
        )
        16 -> ""
        // The Handler posts to the main thread no matter which thread calls invoke.
        17 -> Handler(Looper.getMainLooper())
        18 -> Unit
        19 -> Unit
        20 -> Unit
        21 -> Unit
        22 -> {
            // MIUI 版本号，非小米设备或读取失败时为 Int.MAX_VALUE
            var version = Int.MAX_VALUE
            // Only devices whose manufacturer, compared in lower case, contains xiaomi run the
            // getprop query. Every other device gets Int.MAX_VALUE.
            if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi")) {
                val line = runCatching {
                    var reader: BufferedReader? = null
                    var process: Process? = null
                    // The finally closes the reader and ends the process even when exec or readLine
                    // throws. Errors from that close are swallowed, and runCatching turns any other
                    // failure into null.
                    try {
                        process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
                        reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                        val result = reader.readLine()
                        reader.close()
                        result
                    } finally {
                        try {
                            reader?.close()
                        } catch (ignored: Throwable) {
                        }
                        process?.destroy()
                    }
                }.getOrNull()
                if (StringUtils.isNotEmpty(line)) {
                    // Drops the first character and parses the rest, so a line like V12 gives 12.
                    // If the rest is empty or not an integer, the parse throws inside runCatching
                    // and version stays Int.MAX_VALUE.
                    runCatching { version = line!!.substring(1).toInt() }
                }
            }
            version
        }
        23 -> {
            // Prefers the registered delegate that is an OdinProductImpl, else takes the first
            // one. With no registered delegates, first() throws NoSuchElementException.
            val services = LeoServiceRegistry.getServices(UrlUtilsDelegate::class.java)
            (services.firstOrNull { it is OdinProductImpl } ?: services.first()) as UrlUtilsDelegate
        }
        24 -> OdinProductConfig()
        25 -> LeoServiceRegistry.getService(OdinRouteDelegate::class.java)
        26 -> LeoServiceRegistry.getService(OdinGradeDelegate::class.java)
        27 -> LeoServiceRegistry.getService(OdinMainPageDelegate::class.java)
        // Index 28 gives observer 1, and every index not matched above, negatives included, gives
        // observer 0.
        28 -> PermissionClickObserver(1)
        else -> PermissionClickObserver(0)
    }
}
