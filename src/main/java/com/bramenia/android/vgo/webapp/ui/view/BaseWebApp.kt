/*
 * A WebView subclass that sets up its settings, user agent, cookies and chrome client, exposes
 * JavaScript API objects under interface names, and passes page-load, lifecycle, visibility and
 * activity-result events on to registered listeners. Each constructor builds DefaultWebViewClient
 * from the chosen config, installs the horizontal-scroll callback client, then calls
 * initWebSettings. load and callback run on the looper that created the view, posting through a
 * Handler when called from another thread, and do nothing after destroy. File picking starts an
 * activity with REQUEST_SELECT_FILE, and the host must forward the result to onActivityResult so
 * the stored ValueCallback gets an answer.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.vallenix.android.solar.webappapi.annotation.IWebAppApi
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.vgo.webapp.DefaultWebViewClient
import com.bramenia.android.vgo.webapp.WebApp
import com.bramenia.android.vgo.webapp.WebAppConfig
import com.bramenia.android.vgo.webapp.core.CookieManager
import com.bramenia.android.vgo.webapp.core.CookieSyncManager
import com.bramenia.android.vgo.webapp.util.DownloadApkUtil
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.webappinterface.IWebAppRegisterable
import com.bramenia.android.vgo.webappinterface.WebAppApiAppearCallback
import com.bramenia.android.vgo.webappinterface.WebAppApiScrollToTopCallback
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener
import com.bramenia.android.vgo.webappinterface.WebAppUiDelegate
import com.bramenia.android.vgo.webappinterface.WebViewLifecycleListener

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Request code used by both file-chooser paths. onActivityResult answers the pending upload
 * callbacks only for this code, and every registered API also receives all results, so an API
 * using the same code would see file-chooser results too.
 */
const val REQUEST_SELECT_FILE = 10000

/**
 * 主要工作：
 * * 注入 JS-API 对象
 * * 提供 load/callback 方法
 * * 统一 DownloadListener 实现
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseWebApp : HorizonScrollableWebView,
  IWebApp{

  /**
   * Pending callback from the single-Uri openFileChooser path. A new request first answers the old
   * one with null, and onActivityResult clears it.
   */
  internal var uploadMessage: ValueCallback<Uri>? = null
  /**
   * Pending multi-Uri callback from onShowFileChooser. It is cleared when the chooser cannot start
   * or once a result arrives.
   */
  internal var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
  /**
   * Stored by onShowFileChooser so that onChooseFile can build the picker intent from it.
   */
  internal var fileChooserParams: WebChromeClient.FileChooserParams? = null
  /**
   * True while the chrome client shows a full-screen custom view. canGoBack and goBack then treat
   * back as leaving full screen.
   */
  internal var isVideoFullscreen = false

  private var uiDelegate: WebAppUiDelegate? = null
  private var webAppLoadListener: WebAppLoadListener? = null
  /**
   * Defaults to the global config, and only the three-argument constructor replaces it.
   * initWebSettings reads it, so it must be set before that call.
   */
  var webAppConfig: WebAppConfig = WebApp.globalWebAppConfig
    private set

  override val webAppUiDelegate: WebAppUiDelegate?
    get() = uiDelegate

  override val webAppLoadDelegate: WebAppLoadListener?
    get() = webAppLoadListener

  private val webAppApis: MutableList<IWebAppApi> = mutableListOf()
  private var frogPageString = ""
  private var isDestroyed = false
  /**
   * Copy-on-write, so a listener can add or remove itself while onResume or onPause iterate over
   * the list.
   */
  private val webViewLifecycleListenerList: MutableList<WebViewLifecycleListener> =
    CopyOnWriteArrayList()
  /**
   * Looper of the thread that builds the view. checkThread compares against it.
   */
  private var mWebViewThread: Looper? = Looper.myLooper()
  /**
   * Posts work to the creating looper. The !! throws if the view is built on a thread that has no
   * Looper.
   */
  private var mWebViewHandler: Handler? = Handler(Looper.myLooper()!!)
  private var apiAppearCallback: WebAppApiAppearCallback? = null
  private var apiScrollToTopCallback: WebAppApiScrollToTopCallback? = null

  private var isPageLoadError = false /** 页面在加载过程中是是否发生错误*/
  /**
   * Last visibility sent to JavaScript. It starts as true, so a first call with true triggers
   * nothing.
   */
  private var isVisible: Boolean = true
  /**
   * Login state at the last settings pass or resume. onResume resyncs cookies only when this
   * differs from the current state.
   */
  private var wasUserLogin: Boolean = false
  private var onVisibilityChangeBean: JsBridgeBean? = null
  /**
   * Visibility seen before a bean exists, replayed by setOnVisibilityChangeBean. It is set to null
   * once a bean has handled a call.
   */
  private var onVisibilityChangeRecord: Boolean? = false

  val defaultWebViewClient: DefaultWebViewClient

  constructor(context: Context?) : super(context) {
    defaultWebViewClient = DefaultWebViewClient(this, webAppConfig)
    HorizonScrollableWebViewCallbackClient(this).let {
      setWebViewCallbackClient(it)
      setWebViewClientExtension(VgoProxyWebViewClientExtension(it))
    }
    initWebSettings()
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    defaultWebViewClient = DefaultWebViewClient(this, webAppConfig)
    HorizonScrollableWebViewCallbackClient(this).let {
      setWebViewCallbackClient(it)
      setWebViewClientExtension(VgoProxyWebViewClientExtension(it))
    }
    initWebSettings()
  }

  @SuppressLint("SetJavaScriptEnabled")
  constructor(
    context: Context?,
    attrs: AttributeSet?,
    webAppConfig: WebAppConfig?
  ) : super(context, attrs) {
    this.webAppConfig = webAppConfig ?: WebApp.globalWebAppConfig
    defaultWebViewClient = DefaultWebViewClient(this, this.webAppConfig)
    HorizonScrollableWebViewCallbackClient(this).let {
      setWebViewCallbackClient(it)
      setWebViewClientExtension(VgoProxyWebViewClientExtension(it))
    }
    initWebSettings()
  }


  /**
   * True only when called on the looper that created the view.
   */
  private fun checkThread(): Boolean {
    return if (mWebViewThread != null) {
      Looper.myLooper() == mWebViewThread
    } else {
      false
    }
  }

  override val webView: WebView
    get() = this

  /**
   * Runs the string as script in the page and asks for no result callback.
   */
  private fun doCallback(callback: String) {
    evaluateJavascript(callback, null)
  }

  private fun initWebSettings() {
    //init CookieSyncManager
    CookieSyncManager.createInstance(context)
    settings.javaScriptEnabled = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.builtInZoomControls = false//WebView自带的显示/隐藏缩放操纵按钮
    settings.databaseEnabled = true
    settings.textZoom = 100
    //开启DOM storage API功能
    settings.domStorageEnabled = true
    settings.setAppCachePath(context.cacheDir.absolutePath)//设置缓存路径
    settings.allowFileAccess = true
    settings.setAppCacheEnabled(true)//开启应用缓存
    // Appends the config's UA name and version to the engine default. For example, a default of
    // "Mozilla/5.0 ..." with name "app" and version "1.0" becomes "Mozilla/5.0 ... app/1.0".
    settings.userAgentString =
      "%s %s/%s".format(
        settings.userAgentString,
        webAppConfig.uaDelegate.getUaName(),
        webAppConfig.uaDelegate.getAppVersion()
      )

    // 2：兼容模式，仅允许图片、音视频等被动混合内容（MIXED_CONTENT_COMPATIBILITY_MODE）
    settings.mixedContentMode = 2

    //接受第三方的cookie
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    //不需要点击就能播放音频
    settings.mediaPlaybackRequiresUserGesture = false

    // Runs after every default above, so the config hook can override any of them.
    webAppConfig.webSettingsConfig?.doOtherWebSetting(this)

    // Full-screen video and file choosing need an Activity context. Any other context gets a plain
    // WebChromeClient, with no chooser and no custom view.
    if (context is Activity) {
      webChromeClient = object : WebChromeClient() {
        // Both fields are set by onShowCustomView and read by onHideCustomView, so the hide call
        // must follow a show.
        internal lateinit var callback: IX5WebChromeClient.CustomViewCallback
        internal lateinit var customView: View

        override fun getDefaultVideoPoster(): Bitmap {
          // Falls back to a 10x10 ALPHA_8 bitmap when the superclass gives no poster, because this
          // override's return type is non-null.
          return super.getDefaultVideoPoster() ?: Bitmap.createBitmap(
              10,
              10,
              Bitmap.Config.ALPHA_8
          )
        }

        // Undoes onShowCustomView: it removes the video view, shows the page again, notifies the
        // engine, clears full screen and returns to portrait.
        override fun onHideCustomView() {
          super.onHideCustomView()
          val activity = context as Activity
          val decor = activity.findViewById<ViewGroup>(android.R.id.content)
          decor?.removeView(customView)
          visibility = View.VISIBLE
          callback.onCustomViewHidden()
          activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
          activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          isVideoFullscreen = false
        }

        override fun onShowCustomView(
          view: View,
          callback: IX5WebChromeClient.CustomViewCallback
        ) {
          super.onShowCustomView(view, callback)
          val activity = context as Activity
          val decor = activity.findViewById<ViewGroup>(android.R.id.content)
          decor?.addView(view)
          // The page is hidden while the custom view covers the content area.
          visibility = View.GONE
          this.callback = callback
          this.customView = view
          activity.window.setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN
          )
          activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          isVideoFullscreen = true
        }

        override fun openFileChooser(
          valueCallback: ValueCallback<Uri>?,
          acceptType: String?,
          capture: String?
        ) {
          val activity = context as Activity
          // Any earlier request is answered with null first, so that page is not left waiting.
          uploadMessage?.onReceiveValue(null)
          uploadMessage = valueCallback
          if (uploadMessage != null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = acceptType
            try {
              activity.startActivityForResult(intent, REQUEST_SELECT_FILE)
            } catch (e: Exception) {
              // If no activity handles the given accept type, the request is retried with any
              // type. A second failure is swallowed.
              try {
                intent.type = "*/*"
                activity.startActivityForResult(intent, REQUEST_SELECT_FILE)
              } catch (ee: Exception) {
              }
            }
          }
        }

        override fun onShowFileChooser(
          webView: WebView?,
          filePathCallback: ValueCallback<Array<Uri>>?,
          fileChooserParams: FileChooserParams?
        ): Boolean {
          // Same replace-and-cancel rule as openFileChooser. The result of onChooseFile tells the
          // engine whether the picker opened.
          uploadMessageAboveL?.onReceiveValue(null)
          uploadMessageAboveL = filePathCallback
          this@BaseWebApp.fileChooserParams = fileChooserParams
          return onChooseFile()
        }
      }
    } else {
      webChromeClient = WebChromeClient()
    }
    // Assigned through the overridden setWebViewClient, so the config delegate wraps it.
    webViewClient = defaultWebViewClient

    // Each download URL is handed to DownloadApkUtil.openBrowser instead of being fetched in the
    // view. The other arguments are ignored.
    setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
      DownloadApkUtil.openBrowser(webAppConfig.toastDelegate, webView.context, url)
    }

    // Remote debugging is turned on only when appConfigDelegate.isNotOnline() returns true.
    if (webAppConfig.appConfigDelegate.isNotOnline()) {
      WebView.setWebContentsDebuggingEnabled(true)
    }

    // Config APIs are registered only after both clients are set. The login state read next is the
    // baseline for onResume's comparison.
    registerWebAppApi()
    wasUserLogin = webAppConfig.userDelegate.isUserLogin()
  }

  // 选择文件，请求码为 10000
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  internal fun onChooseFile(): Boolean {
    // Returns false and drops the callback when the params are missing, give no intent, or no
    // activity handles the intent. It returns true once the picker has been started.
    val params = fileChooserParams
    val intent = params?.createIntent()
    if (intent == null) {
      uploadMessageAboveL = null
      return false
    }
    try {
      activity?.startActivityForResult(
          intent,
          REQUEST_SELECT_FILE
      )
      return true
    } catch (e: ActivityNotFoundException) {
      uploadMessageAboveL = null
    }
    return false
  }

  override var frogPage: String
    get() = frogPageString
    set(frogPage) {
      this.frogPageString = frogPage
    }

  /**
   * Ignored after destroy. When called from another thread, the load is posted to the creating
   * looper and runs later, in order with other posted work.
   */
  override fun load(url: String) {
    if (!isDestroyed) {
      if (!checkThread()) {
        mWebViewHandler?.post { loadUrl(url) }
      } else {
        loadUrl(url)
      }
    }
  }

  /**
   * With no bean set, only the latest value is recorded for replay. With a bean, a trigger fires
   * only on a real change, and a hide is sent only while the host activity exists and is not
   * finishing. For example, true, true, false sends nothing, nothing, then false.
   */
  override fun onVisibilityChanged(isVisible: Boolean) {
    onVisibilityChangeBean?.let {
      onVisibilityChangeRecord = null
      if (this.isVisible != isVisible) {
        this.isVisible = isVisible
        if (isVisible) {
          it.trigger(this, null, OnVisibilityChangedData(isVisible))
        } else {
          activity?.takeIf { it.isFinishing.not() }
              ?.let {
                onVisibilityChangeBean?.trigger(
                    this, null, OnVisibilityChangedData(isVisible)
                )
              }
        }
      }
    } ?: run {
      onVisibilityChangeRecord = isVisible
    }
  }

  /**
   * Same rules as load: nothing after destroy, and calls from other threads are posted to the
   * creating looper.
   */
  override fun callback(callback: String) {
    if (!isDestroyed) {
      if (!checkThread()) {
        mWebViewHandler?.post { doCallback(callback) }
      } else {
        doCallback(callback)
      }
    }
  }

  /**
   * Back is claimed while a video is full screen or the UI delegate has a left trigger. This lets
   * goBack close the video or run the trigger before page history.
   */
  override fun canGoBack(): Boolean {
    return when {
      isVideoFullscreen -> true
      uiDelegate?.hasLeftTrigger() == true -> true
      else -> super.canGoBack()
    }
  }

  /**
   * Same priority as canGoBack: full-screen video first, then the left trigger, then page history.
   */
  override fun goBack() {
    when {
      isVideoFullscreen -> this.webChromeClient?.onHideCustomView()
      uiDelegate?.hasLeftTrigger() == true -> uiDelegate?.triggerLeft()
      else -> super.goBack()
    }
  }

  /**
   * Cookies are resynced only when the login state has changed since the last check. Listeners run
   * after the view itself has resumed.
   */
  override fun onResume() {
    super.onResume()
    if(wasUserLogin != webAppConfig.userDelegate.isUserLogin()){
      webAppConfig.cookieDelegate.syncCookieToWebView()
    }
    wasUserLogin = webAppConfig.userDelegate.isUserLogin()
    for (l in webViewLifecycleListenerList) {
      l.onResume()
    }
  }

  override fun onPause() {
    super.onPause()
    for (l in webViewLifecycleListenerList) {
      l.onPause()
    }
  }

  /**
   * After destroy, queued loads and callbacks are removed and the handler is dropped, so later
   * load and callback calls do nothing.
   */
  override fun destroy() {
    super.destroy()
    isDestroyed = true
    mWebViewHandler?.removeCallbacksAndMessages(null)
    mWebViewHandler = null
  }

  /**
   * Duplicates are ignored, so each listener is notified once per event.
   */
  override fun addWebViewLifecycleListener(webViewLifecycleListener: WebViewLifecycleListener) {
    if (!webViewLifecycleListenerList.contains(webViewLifecycleListener)) {
      webViewLifecycleListenerList.add(webViewLifecycleListener)
    }
  }

  override fun removeWebViewLifecycleListener(webViewLifecycleListener: WebViewLifecycleListener) {
    webViewLifecycleListenerList.remove(webViewLifecycleListener)
  }

  /**
   * Each child gets a FrameLayout size that matches the new width and height. Null params leave
   * the children unchanged.
   */
  override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
    super.setLayoutParams(params)
    if (null != params) {
      if (childCount > 0) {
        for (a in 0 until childCount) {
          getChildAt(a)?.layoutParams = FrameLayout.LayoutParams(params.width, params.height)
        }
      }
    }

  }

  final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    super.addView(child, index, layoutParams ?: params)
  }

  fun triggerAppearCallback(){
    apiAppearCallback?.onAppeared()
  }

  fun triggerScrollToTopCallback(){
    apiScrollToTopCallback?.onScrollToTop()
  }

  /**
   * Unwraps the context through ContextWrapper layers first, then walks up the parent views. A
   * parent's context counts only if it is itself an Activity. Returns null when neither search
   * finds one.
   */
  override val activity: Activity?
    get() {
    var context = context
    while (context is ContextWrapper) {
      if (context is Activity) {
        return context
      }
      context = context.baseContext
    }
    var parent = parent
    while (parent is View) {
      if (parent.context is Activity) {
        return parent.context as Activity
      }
      parent = parent.parent
    }
    return null
  }

  /**
   * The _kf query parameter of the current URL. It is null when the URL is blank, the parameter is
   * absent, or parsing throws.
   */
  internal val keyFrom: String?
    get() = if (url.isNullOrBlank()) null else runCatching { Uri.parse(url).getQueryParameter("_kf") }.getOrNull()

  /**
   * Every error is reported to the report delegate first. Code -10 stops there, without marking
   * failure or notifying. Any other code sets the failure flag, which suppresses onLoadSuccess
   * until the next page start, and posts onLoadFail to the UI thread.
   */
  internal fun onPageReceiveError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
    webAppConfig.webViewReportDelegate?.uploadErrorLog(view, errorCode, description, failingUrl)
    if (errorCode == -10) {
      // 该错误码不标记为加载失败
      return
    }
    isPageLoadError = true
    post { webAppLoadListener?.onLoadFail(errorCode) }
  }

  /**
   * Always returns false, so every URL loads normally.
   */
  internal fun onOverrideUrlLoading(view: WebView, url: String?): Boolean {
    return false
  }

  /**
   * Clears the failure flag, so each new load starts out counted as successful.
   */
  internal fun onWebPageStarted() {
    isPageLoadError = false
    webAppLoadListener?.onLoadStart()
  }

  /**
   * onLoadSuccess fires only if no counted error happened since onWebPageStarted. onLoadFinish and
   * the finish log always follow.
   */
  internal fun onWebPageFinished(view: WebView, url: String?) {
    if (!isPageLoadError) {
      webAppLoadListener?.onLoadSuccess()
    }
    webAppLoadListener?.onLoadFinish()
    webAppConfig.webViewReportDelegate?.uploadFinishLog(view, url)
  }

  @SuppressLint("JavascriptInterface")
  override fun register(webAppApi: IWebAppApi) {
    webAppApis.add(webAppApi)
    if (webAppApi is IWebAppRegisterable) {
      addJavascriptInterface(webAppApi.getJavascriptInterface(), webAppApi.getName())
    } else {
      addJavascriptInterface(webAppApi, DEFAULT_JAVASCRIPT_INTERFACE_NAME)
    }
    webAppApi.onAttach()
  }

  /**
   * Removes by name: every stored API with the same interface name is dropped from the list, but
   * onDetach is called only on the API passed in.
   */
  override fun unregister(webAppApi: IWebAppApi) {
    val name =
      if (webAppApi is IWebAppRegisterable) webAppApi.getName() else DEFAULT_JAVASCRIPT_INTERFACE_NAME
    removeJavascriptInterface(name)
    webAppApi.onDetach()
    webAppApis.removeAll { it -> name == if (it is IWebAppRegisterable) it.getName() else DEFAULT_JAVASCRIPT_INTERFACE_NAME }
  }

  private fun registerWebAppApi() {
      webAppConfig.webAppApiConfig?.registerWebAppApi(this)
  }

  /**
   * Every client, defaultWebViewClient included, is wrapped by the config's delegate before it
   * reaches the engine.
   */
  override fun setWebViewClient(webViewClient: WebViewClient?) {
    super.setWebViewClient(
        webAppConfig.webViewClientDelegate.wrapWebViewClient(
            webViewClient
        )
    )
  }

  override fun setWebAppUiDelegate(uiDelegate: WebAppUiDelegate) {
    this.uiDelegate = uiDelegate
  }

  /**
   * Replays a visibility recorded before the bean arrived. Because the replay is compared with the
   * current state, a recorded true on a page still marked visible fires nothing.
   */
  override fun setOnVisibilityChangeBean(onVisibilityChangeBean: JsBridgeBean) {
    this.onVisibilityChangeBean = onVisibilityChangeBean
    onVisibilityChangeRecord?.let {
      this.onVisibilityChanged(it)
    }
  }

  override fun setWebAppLoadListener(loadListener: WebAppLoadListener) {
    webAppLoadListener = loadListener
  }

  override fun setWebAppApiScrollToTopCallback(apiScrollToTopCallback: WebAppApiScrollToTopCallback) {
    this.apiScrollToTopCallback = apiScrollToTopCallback
  }

  override fun setWebAppApiAppearCallback(apiAppearCallback: WebAppApiAppearCallback) {
    this.apiAppearCallback = apiAppearCallback
  }

  /**
   * Each registered API sees each result first. For the chooser code, the multi-Uri callback gets
   * parseResult's array, and the single-Uri callback gets data.data only on RESULT_OK. Both are
   * then cleared so the next request starts fresh.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    for (webAppApi in webAppApis) {
      webAppApi.onActivityResult(requestCode, resultCode, data)
    }
    if (requestCode == REQUEST_SELECT_FILE) {
      uploadMessageAboveL?.onReceiveValue(
          WebChromeClient.FileChooserParams.parseResult(
              resultCode,
              data
          )
      )
      uploadMessageAboveL = null
      uploadMessage?.onReceiveValue(
          if (resultCode == Activity.RESULT_OK) data?.data else null
      )
      uploadMessage = null
    }
  }

  companion object {
    /**
     * Script name for APIs that do not implement IWebAppRegisterable.
     */
    const val DEFAULT_JAVASCRIPT_INTERFACE_NAME = "WebView"
  }
}
