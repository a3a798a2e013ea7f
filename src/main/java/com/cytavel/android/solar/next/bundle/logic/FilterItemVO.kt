/*
 * Kudos-annotated value object that holds a single project string.
 */
package com.cytavel.android.solar.next.bundle.logic

import com.cytavel.kudos.annotations.Kudos

@Kudos
data class FilterItemVO(
    val project: String,
)
