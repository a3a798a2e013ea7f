package com.cytavel.android.odin.sdkapi

import com.cytavel.android.odin.check.ui.DependencyFactory
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate

object OdinDelegateHelper {

  @Suppress("ObjectPropertyName")
  private val urlUtilsDelegateLazy = lazy(DependencyFactory(23))

  /**
   * The factory runs on first call; the cast throws ClassCastException if it yields another type.
   */
  fun getUrlUtilsDelegate(): UrlUtilsDelegate = urlUtilsDelegateLazy.value as UrlUtilsDelegate


  @Suppress("ObjectPropertyName")
  private val productConfigLazy = lazy(DependencyFactory(24))

  /**
   * The same rule applies: created on first call, with a failing cast if the type differs.
   */
  fun getProductConfig(): OdinProductConfig = productConfigLazy.value as OdinProductConfig


  @Suppress("ObjectPropertyName")
  private val thirdDelegateLazy = lazy(DependencyFactory(25))


  @Suppress("ObjectPropertyName")
  private val fourthDelegateLazy = lazy(DependencyFactory(26))


  @Suppress("ObjectPropertyName")
  private val fifthDelegateLazy = lazy(DependencyFactory(27))
}
