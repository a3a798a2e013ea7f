/*
 * Holds the immutable snapshot of state that the main page renders.
 */
package com.cytavel.android.odin.business.mainpage

import com.cytavel.android.odin.business.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.business.mainpage.data.MaterialConfig
import com.cytavel.android.odin.business.mainpage.data.TopCardConfig

/**
 * Data class equality means a changed updateTime alone makes two otherwise identical states
 * unequal.
 */
data class MainPageUIState(
    val isLogin: Boolean,
    val avatarUrl: String,
    val gradeName: String,

    val topCardConfig: TopCardConfig,
    val materialConfig: MaterialConfig,

    val functionListConfig: FunctionListConfig,

    val updateTime: Long
)
