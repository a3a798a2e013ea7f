package com.cytavel.android.odin.activity

import com.cytavel.sessions.api.Session

/**
 * 年级和角色设置的 Session
 *
 * Built by the `/setGrade` route (grade only, back shown) and after login when grade or role is
 * unset (skippable, no back).
 */
class GradeAndRoleSettingSession(
    needSetGrade: Boolean,
    setGradeEditable: Boolean,
    needSetRole: Boolean,
    setRoleEditable: Boolean,
    needShowBack: Boolean,
) : Session() {

    /**
     * 是否需要选择年级
     */
    @JvmField
    val needGradeSetting: Boolean = needSetGrade

    /**
     * 年级页是否可以跳过
     */
    val canSkip: Boolean = setGradeEditable

    /**
     * 是否需要选择角色
     */
    @JvmField
    val needRoleSetting: Boolean = needSetRole

    /**
     * 角色页是否可以跳过
     */
    val canSkipRole: Boolean = setRoleEditable

    /**
     * 是否展示返回按钮
     */
    val showBack: Boolean = needShowBack
}
