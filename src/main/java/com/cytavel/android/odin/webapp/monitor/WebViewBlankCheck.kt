/*
 * Runs a page-blank check inside a Tencent X5 WebView and turns its JSON result into a monitor log
 * entry. `checkBlank` calls a `window.checkBlank` function that the loaded page must define
 * itself. `checkBlankLocal` first evaluates a script bundled in the app's assets, so the function
 * exists even when the page lacks it. The raw result string from either check has the shape that
 * `logJsCheckBlankData` and `logLocalJsCheckBlankData` parse into separate events.
 */
package com.cytavel.android.odin.webapp.monitor

import android.content.Context
import android.net.Uri
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.tencent.smtt.sdk.WebView
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

/**
 * Read lazily on first use of `checkBlankLocal`, so the application instance must be set by then.
 * A failed read is cached too, for the life of the process.
 */
private val localJs: String by lazy {
    readAssetFileAsString(
        context = CoreDelegateHelper.odinApplication.instance,
        fileName = "js/check-blank.min.js"
    )
}

fun WebView.checkBlank(callback: (String) -> Unit) {
    // The callback gets the JavaScript return value as the WebView serialises it.
    this.evaluateJavascript("javascript:window.checkBlank();") { callback(it) }
}

fun WebView.getPageDocument(callback: (String) -> Unit) {
    // The callback gets the body markup as serialised by the WebView, not as the raw HTML text.
    this.evaluateJavascript("javascript:window.document.body.innerHTML;") { callback(it) }
}

fun WebView.checkBlankLocal(callback: (String) -> Unit) {
    // Inject the bundled check script first, then run the check
    this.evaluateJavascript(localJs) {
        // Nested in the injection callback so the check starts only after the bundled script has
        // finished evaluating.
        this.evaluateJavascript("javascript:window.checkBlank();") { callback(it) }
    }
}

// ---------- Utils ----------
fun getPassedMillisecondTime(startTime: Long): String {
    // Elapsed wall-clock milliseconds as a decimal string, for example start 1000 and now 1250
    // gives "250".
    val end = System.currentTimeMillis()
    val diff = end - startTime
    return "$diff"
}

fun logJsCheckBlankData(path: String, data: String, checkType: String, loadType: String, logger: WebViewMonitorKLog) {
    // If `data` is not a JSON object, `json` stays null and every field below is logged as the
    // text "null" rather than failing.
    var json: JSONObject? = null
    try {
        json = JSONObject(data)
    } catch (e: Exception) {
        // ignore
    }
    logger.monitorWebViewCheckBlankByJs(
        path,
        json?.get("webviewName").toString(),
        json?.get("pointsErrorCode").toString(),
        json?.get("runtimeErrorCode").toString(),
        json?.get("resourceErrorCode").toString(),
        json?.get("TTFB").toString(),
        json?.get("FP").toString(),
        json?.get("READ").toString(),
        json?.get("LOADED").toString(),
        json?.get("FINISHED").toString(),
        checkType,
        loadType
    )
}

/**
 * Parses the result the same way as `logJsCheckBlankData`, but logs it under the local-script
 * event so the two check sources stay distinct.
 */
fun logLocalJsCheckBlankData(path: String, data: String, checkType: String, loadType: String, logger: WebViewMonitorKLog) {
    var json: JSONObject? = null
    try {
        json = JSONObject(data)
    } catch (e: Exception) {
        // ignore
    }
    logger.monitorWebViewCheckBlankByLocalJs(
        path,
        json?.get("webviewName").toString(),
        json?.get("pointsErrorCode").toString(),
        json?.get("runtimeErrorCode").toString(),
        json?.get("resourceErrorCode").toString(),
        json?.get("TTFB").toString(),
        json?.get("FP").toString(),
        json?.get("READ").toString(),
        json?.get("LOADED").toString(),
        json?.get("FINISHED").toString(),
        checkType,
        loadType
    )
}

fun getUrlPath(url: String?): String {
    return url?.let { Uri.parse(it).path } ?: ""
}

fun readAssetFileAsString(
    context: Context,
    fileName: String
): String {
    val stringBuilder = StringBuilder()
    try {
        // Lines are appended without their line breaks, so the asset must not depend on them, as a
        // minified script does not.
        context.assets.open(fileName).use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                var line: String? = null
                while (bufferedReader.readLine()?.also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        }
    } catch (e: Exception) {
        // Any read error is printed and whatever was read so far is returned instead of throwing.
        e.printStackTrace()
    }
    return stringBuilder.toString()
}
