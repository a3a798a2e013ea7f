/*
 * BaseData payload carrying a list of FilterItemVO entries, each naming a project.
 */
package com.cytavel.android.solar.next.bundle.logic

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class CheckNewWebBundleData(
    val items: List<FilterItemVO>,
) : BaseData()
