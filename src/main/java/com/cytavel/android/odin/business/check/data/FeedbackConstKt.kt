@file:JvmName("FeedbackConstKt")

package com.cytavel.android.odin.business.check.data

// 业务板块类型
public const val UNKNOWN: Int = 0 // 未知
public const val ABOUT_PAGE: Int = 1 // 关于页面
public const val COMPOSITION_PAGE: Int = 2 // 写作页面
public const val MATERIAL_PAGE: Int = 3 // 写素材页面
public const val CHECK_PAGE: Int = 4 // 作文查错和评分页面
/**
 * Codes jump from 4 to 8, so values are not a contiguous range.
 */
public const val BATCH_CHECK_PAGE: Int = 8 // 批量作文查错和评分页面
public const val RATING_PAGE: Int = 9 // 批量作文评分页面
