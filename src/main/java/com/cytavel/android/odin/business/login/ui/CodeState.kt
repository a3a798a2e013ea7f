package com.cytavel.android.odin.business.login.ui

/**
 * 验证码实体
 */
enum class CodeState {
    ENTERED, //输入完成 等待验证
    INPUTTING, //输入中
    PENDING //等待验证结果
}
