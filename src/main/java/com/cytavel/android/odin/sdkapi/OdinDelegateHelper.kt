/*
 * Gives lazy access to delegates found through LeoServiceRegistry and to one OdinProductConfig.
 * Each lookup runs once, on first access. Its Lazy holder then caches the result, and every later
 * read returns the same object.
 */
package com.cytavel.android.odin.sdkapi

import com.cytavel.android.odin.sdkapi.delegate.OdinGradeDelegate
import com.cytavel.android.odin.sdkapi.delegate.OdinMainPageDelegate
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate
import com.bramenia.android.leo.service.loader.LeoServiceRegistry

object OdinDelegateHelper {

  @Suppress("ObjectPropertyName")
  private val urlUtilsDelegateLazy = lazy {
    // Prefers the OdinProductImpl registration, else the first one found.
    val services = LeoServiceRegistry.getServices(UrlUtilsDelegate::class.java)
    // first() throws NoSuchElementException when no UrlUtilsDelegate is registered at all.
    services.firstOrNull { it is OdinProductImpl } ?: services.first()
  }

  /**
   * The lookup runs on first call.
   */
  fun getUrlUtilsDelegate(): UrlUtilsDelegate = urlUtilsDelegateLazy.value


  @Suppress("ObjectPropertyName")
  private val productConfigLazy = lazy { OdinProductConfig() }

  /**
   * The same rule applies: created on first call.
   */
  fun getProductConfig(): OdinProductConfig = productConfigLazy.value


  @Suppress("ObjectPropertyName")
  private val routeDelegateLazy = lazy { LeoServiceRegistry.getService(OdinRouteDelegate::class.java) }


  @Suppress("ObjectPropertyName")
  private val gradeDelegateLazy = lazy { LeoServiceRegistry.getService(OdinGradeDelegate::class.java) }


  @Suppress("ObjectPropertyName")
  private val mainPageDelegateLazy = lazy { LeoServiceRegistry.getService(OdinMainPageDelegate::class.java) }

  /**
   * Reading this property resolves the service on first use; later reads return the cached
   * instance.
   */
  val gradeDelegate: OdinGradeDelegate get() = gradeDelegateLazy.value

  val mainPageDelegate: OdinMainPageDelegate get() = mainPageDelegateLazy.value
}
