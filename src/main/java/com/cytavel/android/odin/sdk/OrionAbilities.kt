/*
 * Declares key-based lookups that return a string, a JSON-able object or a numeric id, plus an
 * update that reports through success and failure callbacks.
 */
package com.cytavel.android.odin.sdk

import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.zensazo.android.common.json.IJsonable

interface OrionAbilities {
  fun get(key: String): String?
  fun get(key: String, clazz: Class<*>): IJsonable?
  fun getId(key: String): Long
  fun updateOrion(
      onSuccess: () -> Unit,
      onFailed: (Any?) -> Unit,
      orionModuleParams: OrionModuleParams
  )
}
