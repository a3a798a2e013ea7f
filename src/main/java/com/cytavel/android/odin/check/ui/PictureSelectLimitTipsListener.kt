/*
 * Decides how the photo picker reports that the selection limit was reached. Mode 0 returns false,
 * while any other mode shows its own toast and returns true.
 */
package com.cytavel.android.odin.check.ui

import android.content.Context
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener

class PictureSelectLimitTipsListener(
    val maxCount: Int,
    val mode: Int
) : OnSelectLimitTipsListener {
    override fun onSelectLimitTips(context: Context?, media: LocalMedia?, config: SelectorConfig?, maxSelectNum: Int): Boolean {
        return if (mode == 0) {
            // false leaves the tip to the picker's own default.
            false
        } else {
            // The count in the toast comes from maxCount, not from the picker's maxSelectNum
            // argument.
            CoreDelegateHelper.getUIUtils().toast("最多支持选择${maxCount}张照片")
            true
        }
    }
}
