package com.cytavel.android.odin.check.ui

import android.content.Context
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener

class PictureSelectLimitTipsListener(
    val maxCount: Int,
    val mode: Int
) : OnSelectLimitTipsListener {
    /**
     * Mode 0 uses the default limit tip. Any other mode toasts maxCount rather than maxSelectNum
     * and returns true.
     */
    override fun f(context: Context?, config: PictureSelectionConfig?, maxSelectNum: Int): Boolean {
        return if (mode == 0) {
            showSelectLimitTips(maxCount, context, config, maxSelectNum)
        } else {
            CoreDelegateHelper.getUIUtils().toast("最多支持选择${maxCount}张照片")
            true
        }
    }
}
