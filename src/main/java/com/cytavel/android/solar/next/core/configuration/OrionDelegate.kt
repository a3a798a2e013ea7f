/*
 * Declares the operations-config service: updateOrion refreshes the data and reports through two
 * callbacks, while the keyed lookups read stored entries and return null where their type allows.
 */
package com.cytavel.android.solar.next.core.configuration

import com.google.gson.reflect.TypeToken
import com.bramenia.android.leo.service.api.IServiceProvider
import com.zensazo.android.common.json.IJsonable

interface OrionDelegate : IServiceProvider {

  /**
   * All three parameters have defaults: callbacks that do nothing and an empty key list.
   */
  fun updateOrion(
      onSuccess: () -> Unit = {},
      onFailed: (Throwable) -> Unit = {},
      params: OrionModuleParams = OrionModuleParams()
  )

  operator fun get(key: String): String?

  operator fun <T : IJsonable> get(key: String, clazz: Class<T>): T?

  fun <T : BaseOrionData<*>> getList(key: String, type: TypeToken<List<T>>): List<T>?

  fun getId(key: String): Int

  fun getOrionContentIds(key: String): String

  companion object {
    /** The default onSuccess of [updateOrion]: nothing happens. */
    fun onUpdateSuccess() {}

    /** The default onFailed of [updateOrion]: the error is dropped. */
    fun onUpdateFailed(e: Throwable) {}
  }
}
