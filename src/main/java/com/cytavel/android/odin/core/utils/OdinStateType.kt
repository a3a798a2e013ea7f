package com.cytavel.android.odin.core.utils

// 状态类型
enum class OdinStateType{
    LOADING, // 加载状态
    EMPTY, // 空状态
    /**
     * There is no content state; these three are all IStateView.setState accepts.
     */
    ERROR, // 错误状态
}
