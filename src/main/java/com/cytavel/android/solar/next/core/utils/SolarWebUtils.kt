/*
 * Reports the WebView version. It prefers the user-agent string held in SolarWebviewUAStore and
 * falls back to the installed WebView package while that string is empty. loadWebViewUA fills the
 * store in the background. The UA-parsed values are lazy, so each is computed once per process
 * from whatever UA is stored when it is first read.
 */
package com.cytavel.android.solar.next.core.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import com.vallenix.android.solar.log.L
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SolarWebUtils {
    @JvmStatic
    val isUseCompatWebUrl: Boolean by lazy { checkUseCompatWebUrl() }

    private fun checkUseCompatWebUrl() =
        if (Build.VERSION.SDK_INT == 24) {
            // Evaluated once through the lazy above; true only on API 24 with a main version from
            // 1 to 51, so a -1 failure result gives false.
            webViewMainVersion in 1..51
        } else {
            false
        }

    // WebView UA 中拿到 Full 版本号
    val webviewFullVersionFromUA: String by lazy {
        runCatching {
            val webviewUA = SolarWebviewUAStore.webviewUA
            // The match keeps the "Chrome/" prefix, e.g. "Chrome/92.0.4515.131"; no match or any
            // exception yields an empty string.
            Regex("Chrome/[^\\s]+").find(webviewUA)?.value.orEmpty()
        }.onFailure {
            L.error("solar-debug", "webviewFullVersionFromUA - ${it.stackTraceToString()}")
        }.getOrDefault("")
    }

    // WebView UA 中尝试获取到 main 版本号
    val webviewVersionFromUA: Int by lazy {
        runCatching {
            var version = -1

            if (webviewFullVersionFromUA.isNotEmpty()) {
                // Takes the text after the slash and its first dot field, so
                // "Chrome/92.0.4515.131" gives 92; a non-numeric field throws and ends as -1.
                version = webviewFullVersionFromUA.substringAfter("/", webviewFullVersionFromUA)
                    .split(".")[0].toInt()
            }

            version
        }.onFailure {
            L.error("solar-debug", "webviewVersionFromUA - ${it.stackTraceToString()}")
        }.getOrDefault(-1)
    }

    /**
     * Memo for the package lookup; it stays null, and the lookup is retried, while the lookup
     * yields null or throws.
     */
    private var webViewFullVersionValue: String? = null

    /**
     * 计算WebView的完整版本号
     */
    private fun getWebViewFullVersionFallback(): String? = try {
        if (webViewFullVersionValue == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webViewFullVersionValue = WebView.getCurrentWebViewPackage()?.versionName
            } else {
                // Before Android O the loaded WebView package is read via reflection
                val webViewFactoryClass = Class.forName("android.webkit.WebViewFactory")
                val getLoadedPackageInfoMethod =
                    webViewFactoryClass.getMethod("getLoadedPackageInfo")
                // A null result fails this cast; that and any reflection failure are caught below,
                // logged, and give null.
                val packageInfo = getLoadedPackageInfoMethod.invoke(null) as PackageInfo
                webViewFullVersionValue = packageInfo.versionName
            }
        }
        webViewFullVersionValue
    } catch (e: Exception) {
        L.logException(this, e)
        null
    }

    private fun getWebViewMainVersionFallback(): Int {
        // "92.0.4515" gives 92; a null version or a non-numeric first field gives -1.
        val value = getWebViewFullVersionFallback()?.split(".")?.getOrNull(0)?.toIntOrNull()
        return value ?: -1
    }

    private fun getWebViewVersionParamFallback(): Int {
        val mainVersion = getWebViewMainVersionFallback()
        // Values below 20, including the -1 failure, are shifted by 1000, so -1 becomes 999 and 92
        // stays 92.
        return if (mainVersion < 20) {
            mainVersion + 1000
        } else {
            mainVersion
        }
    }

    /**
     * WebView的完整版本号
     */
    val webViewFullVersion: String?
        get() = if (SolarWebviewUAStore.webviewUA.isEmpty()) {
            getWebViewFullVersionFallback()
        } else {
            webviewFullVersionFromUA
        }

    /**
     * 主版本号
     * e.g. 92
     */
    val webViewMainVersion: Int
        @SuppressLint("PrivateApi")
        get() = if (SolarWebviewUAStore.webviewUA.isEmpty()) {
            getWebViewMainVersionFallback()
        } else {
            webviewVersionFromUA
        }

    /**
     * H5传参用的webview版本号
     */
    val webViewVersionParam: Int
        get() = if (SolarWebviewUAStore.webviewUA.isEmpty()) {
            getWebViewVersionParamFallback()
        } else {
            // The UA path returns the main version as is, without the shift that the fallback
            // applies.
            webviewVersionFromUA
        }

    /**
     * 获得 WebView UA 并保存
     */
    fun loadWebViewUA(app: Application, onChange: () -> Unit) {
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            L.logError("solar-debug", "upload error", exception)
        }

        // Runs on Dispatchers.Default in a scope of its own, so this call returns at once; an
        // exception goes to the handler and onChange is skipped.
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            val oldValue = SolarWebviewUAStore.webviewUA
            SolarWebviewUAStore.webviewUA = WebSettings.getDefaultUserAgent(app)
            L.info("solar-debug", "loadWebViewUA - ${SolarWebviewUAStore.webviewUA}")

            // WebView 的 UA 第一次被设置时回调给接入方
            if (oldValue.isEmpty() && SolarWebviewUAStore.webviewUA.isNotEmpty()) {
                // Runs on the background thread, and only when the stored UA goes from empty to
                // non-empty.
                onChange()
            }
        }
    }
}
