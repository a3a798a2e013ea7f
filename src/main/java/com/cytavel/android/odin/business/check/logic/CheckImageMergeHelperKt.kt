package com.cytavel.android.odin.business.check.logic

/**
 * 合并图的最大宽度
 *
 */
const val MAX_WIDTH: Int = 1080;
