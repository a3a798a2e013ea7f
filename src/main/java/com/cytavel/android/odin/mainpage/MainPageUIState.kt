/*
 * Holds everything the main page draws: login state, avatar, grade name, and the config for its
 * top card, background materials, function list and banners.
 */
package com.cytavel.android.odin.mainpage

import com.cytavel.android.odin.mainpage.data.BannerListConfig
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.data.MaterialConfig
import com.cytavel.android.odin.mainpage.data.TopCardConfig

/**
 * Data class equality compares every field, updateTime included.
 */
data class MainPageUIState(
    val isLogin : Boolean,
    val avatarUrl : String,   // 头像url
    val gradeName : String,   // 段位名称
    val topCardConfig : TopCardConfig,       // 顶部卡片入口
    val materialConfig: MaterialConfig,      // 背景素材
    val functionListConfig: FunctionListConfig,    // 次级功能列表
    val bannerListConfig: BannerListConfig,        // banner列表

    val updateTime : Long,
)
