/*
 * Rescales a screen-relative margin to the merge width with integer division: margin 48, screen
 * 1440 and width 1080 give 36.
 */
package com.cytavel.android.odin.check.logic

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

const val MAX_WIDTH = 1080

// 图片间的空白区域
fun computeImageOffset(imageMargin: Int, mergeWidth: Int): Int {
    return (imageMargin * mergeWidth) / ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)
}
