package com.cytavel.android.odin.check.photo.writing

import com.cytavel.sessions.api.Session

/**
 * Both values are fixed at construction; a new session carries any change.
 */
class PhotoWritingCameraSession(
    // 作文字数选择面板内容是否展示过, 用来控制是否展示字数选择的气泡
    val showPhotoWriteWords: Boolean,
    // 记录用户最后选择的 tab 类型
    val selectedTab: Int,
) : Session()
