/*
 * An Activity built on the shared web-app screen that can use a preloaded web view, hide the
 * loading state view, force landscape or fullscreen, and keep the screen on while in the
 * foreground. The content view is inflated first. handlePreloadWebView may then put a preloaded
 * view in place of the inflated one and set skipLoad, so the next loadData does nothing. getWebApp
 * falls back to that preloaded view when the base class has none. Each resume runs checkUserGrade
 * and stores its result in currentGrade for the next resume. The companion functions write
 * isBackground, _grade and _role into the page URL through JavaScript, without reloading the page.
 */
package com.cytavel.android.solar.next.webapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.cytavel.android.solar.next.bundle.logic.WebBundleHookManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.network.interceptor.CommonVipStatusKeeper
import com.cytavel.android.solar.next.webapp.config.OdinWebViewConfigInitHelper
import com.cytavel.android.solar.next.webapp.config.client.OdinWebViewLoadStatusManager
import com.cytavel.android.solar.next.webapp.config.client.WhiteScreenCheckManager
import com.cytavel.android.solar.next.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.solar.next.webapp.monitor.getUrlPath
import com.cytavel.android.solar.next.webapp.preload.WebViewPreloadManager
import com.bramenia.android.vgo.webapp.util.AndroidBug5497Workaround
import com.bramenia.android.vgo.webapp.GeneralShareWebAppActivity
import com.bramenia.android.vgo.webapp.R
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class OdinGeneralShareWebAppActivity : GeneralShareWebAppActivity() {

    private var hiddenLoading: Boolean = false
    private var disableAutoLockScreen: Boolean = false
    private var skipLoad = false
    private var mPreloadWebView: BaseWebApp? = null
    /**
     * Read lazily because the intent is not available while the Activity is being constructed.
     * Falls back to SOLAR_PRODUCT_ID when the extra is absent.
     */
    private val productId by lazy { intent.getIntExtra(WEBAPP_PRODUCT_ID, SOLAR_PRODUCT_ID) }
    private val kefuPagePath: String = "customer-service.html"
    /**
     * The first onResume comes right after onCreate, so the white-screen check runs only when the
     * user returns to this screen.
     */
    private var isFirstResume = true
    private val hiddenLoadingViewPages = listOf("/odin-web-check-composition/polish-full-text.html")

    /**
     * Empty until the first checkUserGrade finishes. It becomes empty again when the JavaScript
     * call times out, and then the grade is read from the URL once more.
     */
    private var currentGrade: String = ""

    /**
     * Acts only on URLs that contain the customer-service page path. The change is posted so it
     * runs on the view's thread after pending layout, and runCatching discards any failure.
     */
    private fun applyKefuNoScroll() {
        if (!getUrl().contains(kefuPagePath)) {
            return
        }
        // 客服页关闭过度滚动效果
        val app = getWebApp()
        app.post {
            kotlin.runCatching {
                app.overScrollMode = View.OVER_SCROLL_NEVER
                app.webView.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }

    /**
     * Called both before and after super.onCreate, so the orientation is requested early and set
     * again after the base setup.
     */
    private fun handleLandScape(intent: Intent) {
        if (intent.getBooleanExtra("isForceLandscape", false)) {
            kotlin.runCatching {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }

    override fun beforeLoadUrl() {
        super.beforeLoadUrl()
        // Applies the product-specific web view configuration before any URL is loaded, then
        // applies the customer-service scroll setting.
        OdinWebViewConfigInitHelper.initSdkWebView(getWebApp(), getProductConfig(productId))
        applyKefuNoScroll()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            WhiteScreenCheckManager.startCheckOnResume(webApp, webApp?.url)
        }
        isFirstResume = false
        if (disableAutoLockScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Exceptions from the grade check are printed rather than crashing the Activity.
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            // The returned grade is stored so that the next resume compares against it.
            currentGrade =
                checkUserGrade(currentGrade, getUrl(), productId, webApp)
        }
    }

    override fun onPause() {
        super.onPause()
        if (disableAutoLockScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        handleLandScape(intent)
        super.onCreate(savedInstanceState)
        handleLandScape(intent)
        hiddenLoading = intent.getBooleanExtra(HIDDEN_LOADING, false)
        disableAutoLockScreen = intent.getBooleanExtra(DISABLE_AUTO_LOCKSCREEN, false)
        CoreDelegateHelper.uiUtils.initWindow(this)
        AndroidBug5497Workaround.assistActivity(this, true)
        getWebApp().requestFocus()
        // The state view is hidden at creation as well as in onLoadStart, so the loading UI does
        // not flash before the first load begins.
        if (needHideLoading()) {
            stateViewContainer.visibility = View.GONE
        }
        hideStatusBarInLandScape(intent)
    }

    /**
     * Prefers the base class's web view and falls back to the preloaded one. If both are null, !!
     * throws.
     */
    override fun getWebApp(): BaseWebApp {
        return super.getWebApp() ?: mPreloadWebView!!
    }

    /**
     * The layout exists only after this call, so the web view swap must happen here, before
     * loadData runs.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        handlePreloadWebView()
    }

    /**
     * Returns at once when no preloaded view matches the current URL. In that case the inflated
     * web view stays and loads normally.
     */
    private fun handlePreloadWebView() {
        // 若是获取到了预加载的 webView 则替换旧的 webView
        val preloadedWebView: BaseWebApp =
            WebViewPreloadManager.getPreloadedWebView(getUrl()) ?: return
        WebViewMonitorKLog().monitorGetPreloadSuccess(getUrlPath(getUrl()))

        // The preloaded view already holds the page, so the next loadData call must not load it
        // again.
        skipLoad = true
        // The preloaded view takes over the old view's id, so lookups by R.id.web_view (as in
        // updateWebviewQuery) find it.
        preloadedWebView.id = R.id.web_view
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar)
        preloadedWebView.layoutParams = layoutParams
        val oldWebView: BaseWebApp = getWebApp()
        val parentView = oldWebView.parent as ViewGroup
        // Inserting at the same child index keeps the sibling order that the old view had.
        val index = parentView.indexOfChild(oldWebView)
        parentView.removeView(oldWebView)
        // Assigned before webApp so that getWebApp can return the new view if the base getter is
        // still null.
        mPreloadWebView = preloadedWebView
        parentView.addView(preloadedWebView, index)
        // The preloaded view was created outside this screen, so cookies are synced to it
        // explicitly.
        webAppConfig.cookieDelegate.syncCookieToWebView()
        webApp = preloadedWebView
        findViewById<View>(R.id.state_view_container)?.visibility = View.GONE
    }

    /**
     * Skips exactly one load after a preload swap, then clears the flag so later reloads go
     * through.
     */
    override fun loadData() {
        if (!skipLoad) {
            super.loadData()
        }
        skipLoad = false
    }

    /**
     * Does nothing except hide the state view when needHideLoading holds.
     */
    override fun onLoadStart() {
        if (needHideLoading()) {
            stateViewContainer.visibility = View.GONE
        }
    }

    private fun needHideLoading(): Boolean {
        // Loading is hidden only before the first page load completes, only when the bundle is
        // enabled, and only for listed pages or when the intent asks.
        return OdinWebViewLoadStatusManager.getPageLoadTimes(webApp?.webView) == 0 &&
                WebBundleHookManager.bundleEnabled &&
                (hiddenLoadingViewPages.firstOrNull { url.contains(it) } != null || hiddenLoading)
    }

    /**
     * 强制横屏且要求隐藏状态栏时，添加 Fullscreen 限制
     */
    private fun hideStatusBarInLandScape(intent: Intent) {
        val isForceLandScape = intent.getBooleanExtra("isForceLandscape", false)
        val hideStatusBar = intent.getBooleanExtra("hideStatusBar", false)
        // Fullscreen is applied only when both intent extras are true.
        if (isForceLandScape && hideStatusBar) {
            kotlin.runCatching {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }

    }

    companion object {
        const val HIDDEN_LOADING = "hiddenLoading"
        const val DISABLE_AUTO_LOCKSCREEN = "disableAutoLockScreen"
        const val WEBAPP_PRODUCT_ID = "webappProductId"

        /**
         * Uses this Activity's product id extra when the argument is an
         * OdinGeneralShareWebAppActivity. For any other subclass it uses SOLAR_PRODUCT_ID.
         */
        private fun getGradeId(activity: GeneralShareWebAppActivity): Int {
            val abilityId =
                ((activity as? OdinGeneralShareWebAppActivity)?.intent?.getIntExtra(
                    WEBAPP_PRODUCT_ID,
                    SOLAR_PRODUCT_ID
                )) ?: SOLAR_PRODUCT_ID
            return CoreDelegateHelper.userManager.getGradeId(abilityId)
        }

        /**
         * Finds the web view by id and uses the Activity's URL as the baseline for the comparison.
         */
        fun updateWebviewQuery(activity: GeneralShareWebAppActivity) {
            val webApp = activity.findViewById<BaseWebApp>(R.id.web_view)

            updateWebViewQuery(
                activity.getUrl(),
                webApp,
                hashMapOf(
                    "isBackground" to CommonVipStatusKeeper.backgroundFlag,
                    "_grade" to getGradeId(activity).toString(),
                    "_role" to CoreDelegateHelper.userManager.getRole().toString()
                )
            )
        }

        /**
         * Takes the baseline URL from the web view itself and always uses the SOLAR_PRODUCT_ID
         * grade. A null view gives an empty URL, so the call returns early.
         */
        fun updateWebviewQuery(webApp: BaseWebApp?) {
            updateWebViewQuery(
                webApp?.url ?: "",
                webApp,
                hashMapOf(
                    "isBackground" to CommonVipStatusKeeper.backgroundFlag,
                    "_grade" to CoreDelegateHelper.userManager.getGradeId(SOLAR_PRODUCT_ID).toString(),
                    "_role" to CoreDelegateHelper.userManager.getRole().toString()
                )
            )
        }

        /**
         * 使用 JavaScript 更新当前页面的多个 query 参数（不刷新页面）
         *
         * @param webView 当前页面的 WebView 实例
         * @param queryMap 需要更新的 query 参数键值对
         */
        private fun updateWebViewQuery(
            originalUrl: String,
            webView: BaseWebApp?,
            queryMap: Map<String, String>
        ) {
            // A null view, a blank URL or an empty map ends the call without running any
            // JavaScript.
            if (queryMap.isEmpty()) return
            if (webView == null) return
            if (originalUrl.isBlank()) return

            val uri = Uri.parse(originalUrl)

            // Keeps only the pairs that differ from the current URL. For example, with
            // ?_grade=3&_role=1 and a map of _grade=3, _role=2, isBackground=0, only _role and
            // isBackground are set.
            val queriesToUpdate = queryMap.filter { (key, value) ->
                uri.getQueryParameter(key) != value
            }
            if (queriesToUpdate.isEmpty()) return
            val jsCodeBuilder = StringBuilder()
            jsCodeBuilder.append("(function() {\n")
            jsCodeBuilder.append("    const url = new URL(window.location);")
            // 更新每个 query 参数
            queriesToUpdate.forEach { (key, value) ->
                val encodedKey = escapeJs(key)
                val encodedValue = escapeJs(value)
                jsCodeBuilder.append("url.searchParams.set('$encodedKey', '$encodedValue');")
            }
            // replaceState changes the address shown in the page without a reload and without
            // adding a history entry.
            jsCodeBuilder.append("window.history.replaceState({}, '', url);")
            jsCodeBuilder.append("})()")
            val jsCode = jsCodeBuilder.toString()
            // Posted so the JavaScript runs on the view's UI thread.
            webView.post {
                webView.evaluateJavascript(jsCode, null)
            }
        }

        /**
         * 转义 JS 单引号字符串中的特殊字符
         */
        private fun escapeJs(text: String): String {
            // Backslashes are escaped first, so the backslashes added for quotes are not doubled.
            // For example, a'b becomes a\'b.
            return text
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
        }

        /**
         * The grade is taken from currentGrade, then from the URL's _grade, then from the user
         * manager. If it already equals the user's grade, that grade is returned and no JavaScript
         * runs. Otherwise the script sets _grade and _role and returns the new grade. For example,
         * with currentGrade empty, _grade=2 and a user grade of 5, the script runs and the
         * function returns "5". On a timeout it returns an empty string.
         */
        suspend fun checkUserGrade(
            currentGrade: String,
            url: String,
            productId: Int,
            webView: BaseWebApp,
        ): String {
            var grade = currentGrade
            if (grade.isBlank()) {
                grade = Uri.parse(url).getQueryParameter("_grade")
                    ?: CoreDelegateHelper.userManager.getGradeId(productId).toString()
            }
            if (grade == CoreDelegateHelper.userManager.getGradeId(productId).toString()) {
                return grade
            }
            val jsCode = """
                    (function() {
                        const url = new URL(window.location);
                        url.searchParams.set('_grade', '${
                CoreDelegateHelper.userManager.getGradeId(
                    productId
                )
            }');
                        url.searchParams.set('_role', '${CoreDelegateHelper.userManager.getRole()}');
                        window.history.replaceState({}, '', url);
                        return '${CoreDelegateHelper.userManager.getGradeId(productId)}';
                    })();
            """
            // Waits at most 5 seconds. If the callback has not arrived by then, result is null.
            val result = withTimeoutOrNull(5000L) {
                suspendCancellableCoroutine { cont ->
                    webView.evaluateJavascript(jsCode) {
                        // A callback that arrives after the timeout has cancelled the coroutine is
                        // ignored instead of resuming it.
                        if (cont.isActive) {
                            cont.resume(it)
                        }
                    }
                }
            }
            CoreDelegateHelper.frogDelegate.createFrogLogger(SOLAR_PRODUCT_ID).extra("newUrl", webView.url)
                .extra("jsResult", result).log("/debug/updateUserGrade")
            // evaluateJavascript returns a JSON value, so a string arrives as "5" with quotes.
            // Removing the quotes gives 5.
            return result?.replace("\"", "") ?: ""
        }
    }
}
