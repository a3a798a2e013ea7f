/*
 * Holds one required project string, with a Moshi-generated JSON adapter.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterItemVO(
    val project: String
)
