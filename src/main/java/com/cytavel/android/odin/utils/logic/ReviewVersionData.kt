/*
 * Holds the version response parsed by Moshi; androidReviewVersion is required, and the other
 * fields default to empty strings.
 */
package com.cytavel.android.odin.utils.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class ReviewVersionData(
    val androidReviewVersion: String,
    val currentVersion: String? = "",
    val suggestMinVersion: String? = "",
    val upgradeCopywriting: String? = "",
) : BaseData()
