package com.cytavel.android.odin.check.cameraui

/**
 * 设置弹窗类型
 */
enum class SettingDialogType {
    ALL, // 可选择风格和年级
    STYLE, // 只可选择风格
    GRADE, // 只可选择年级
    NONE // 都不选
}
