package com.cytavel.android.odin.business.mainpage.logic

import androidx.fragment.app.FragmentActivity

/**
 * 判断是否需要弹出对应的弹窗
 */
interface IHomeDialog {
    /**
     * 判断是否需要弹出弹窗
     * @param activity 通知当前需要弹窗
     * @return 是否需要弹出弹窗，返回false，则继续后续检测；需要弹出则弹窗
     */
    suspend fun tryShow(activity: FragmentActivity): Boolean
}
