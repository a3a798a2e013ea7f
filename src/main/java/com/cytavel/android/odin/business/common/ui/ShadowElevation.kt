package com.cytavel.android.odin.business.common.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 阴影设置
 * @property offTop Dp 阴影顶部
 * @property offStart Dp 阴影左边
 * @property offBottom Dp 阴影底部
 * @property offEnd Dp 阴影右边
 */
open class ShadowElevation(
    val offTop: Dp = 0.dp,
    val offStart: Dp = 0.dp,
    val offBottom: Dp = 0.dp,
    val offEnd: Dp = 0.dp
) {
    /**
     * The companion is itself an all-zero instance, so the bare type name serves as "no offsets".
     */
    companion object : ShadowElevation()
}
