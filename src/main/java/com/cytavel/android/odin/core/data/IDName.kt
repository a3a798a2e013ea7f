/*
 * A serializable id/name pair, read and written through a Kudos Gson adapter; its properties can
 * be set only inside the class, and validate checks both fields by name.
 */
package com.cytavel.android.odin.core.data

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.validateField
import com.bramenia.android.vgo.data.BaseData

/**
 * 序列化后等价于 {"id":10, "name":"海淀"}
 */
@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
class IDName(id: Int, name: String) : BaseData(), KudosValidator {

  var id: Int = id
    private set

  var name: String = name
    private set

  /**
   * Keep these strings in step with the property names.
   */
  override fun validate(status: Map<String, Boolean>) {
    validateField("id", status)
    validateField("name", status)
  }
}
