/*
 * Immutable display snapshot of avatar URL, nickname, grade and role, each defaulting to empty.
 */
package com.cytavel.android.odin.business.mypage.viewmodel

import com.bramenia.android.vgo.data.BaseData

data class MyInfoUIState(
    val avatarUrl: String = "",
    val nickname: String = "",
    val grade: String = "",
    val role: String = "",
) : BaseData()
