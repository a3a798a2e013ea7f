/*
 * Holds one composition digest with its text, image link, token, type and unit; only title may be
 * null.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.cytavel.android.odin.core.data.IDName
import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class SyncCompositionDigest(
    val digest: String,
    val imgUrl: String,
    val title: String?,
    val token: String,
    val type: IDName,
    val unit: String
) : BaseData()
