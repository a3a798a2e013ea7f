/*
 * Declares a service interface that opens a shared web page and adds common parameters to URLs.
 * Implementations supply only the router-context overload of toGeneralShareWebPage. The Activity
 * overloads are default methods that wrap the Activity in an ActivityRouterContext and forward to
 * that overload, so every path ends there.
 */
package com.cytavel.android.solar.next.core.webapp

import android.app.Activity
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.bramenia.android.leo.service.api.IServiceProvider

interface WebAppDelegate : IServiceProvider {

  /** web bundle switch */
  fun isWebBundleEnable(): Boolean

  /**
   * add common param to url
   * @param url The original url
   * @param config Configuration required by the product
   */
  fun addUrlCommonParam(url: String?, config: ProductConfig): String

  fun toGeneralShareWebPage(
    context: IRouterContext,
    title: String?,
    url: String?,
    config: ProductConfig,
    hideNavigation: Boolean = false,
    hideStatusBar: Boolean = false,
    autoHideLoading: Boolean = true,
    hiddenLoading: Boolean = false,
    disableAutoLockScreen: Boolean = false,
    isLandScape: Boolean = false,
  )

  /**
   * Overload for callers that hold an Activity. It has no isLandScape parameter, so pages opened
   * through it always get that flag's default of false.
   */
  fun toGeneralShareWebPage(
    context: Activity,
    title: String?,
    url: String?,
    config: ProductConfig,
    hideNavigation: Boolean = false,
    hideStatusBar: Boolean = false,
    autoHideLoading: Boolean = true,
    hiddenLoading: Boolean = false,
    disableAutoLockScreen: Boolean = false
  ) {
    toGeneralShareWebPage(
      ActivityRouterContext(context), title, url,
      config, hideNavigation, hideStatusBar,
      autoHideLoading, hiddenLoading, disableAutoLockScreen
    )
  }

  /**
   * Opens a page with no title and with both the navigation bar and the status bar hidden. The
   * loading indicator stays visible and hides itself.
   */
  fun toWebPageHideStatusBar(
    context: Activity,
    url: String?,
    config: ProductConfig
  ) {
    toGeneralShareWebPage(
      ActivityRouterContext(context),
      title = null, url = url,
      config = config, hideNavigation = true,
      hideStatusBar = true, autoHideLoading = true,
      hiddenLoading = false
    )
  }
}
