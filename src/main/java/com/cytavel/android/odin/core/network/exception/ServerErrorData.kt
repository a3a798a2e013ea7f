/*
 * Models a server error body that holds an optional message, read through the Kudos reflective
 * Gson adapter, and OdinHttpException.bodyMessage parses into it.
 */
package com.cytavel.android.odin.core.network.exception

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class ServerErrorData constructor(
    val message: String? = ""
) : BaseData(), KudosValidator
