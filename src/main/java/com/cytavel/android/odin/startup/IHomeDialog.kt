/*
 * Declares the suspending check that HomeDialogTrigger calls on each home dialog trigger, in
 * priority order.
 */
package com.cytavel.android.odin.startup

import androidx.fragment.app.FragmentActivity

interface IHomeDialog {

    /**
     * 是否应该弹出
     */
    suspend fun shouldShow(activity: FragmentActivity): Boolean
}
