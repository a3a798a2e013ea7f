@file:JvmName("CheckResultDataKt")

package com.cytavel.android.odin.business.check.data

// 评分类型
public const val EVALUATION_TYPE_GOOD: Int = 1 // 词好句好
/**
 * Shares values 1 and 2 with the OPERATION_TYPE constants below.
 */
public const val EVALUATION_TYPE_POLISH: Int = 2 // 词句修饰

// 操作类型
public const val OPERATION_TYPE_ADD: Int = 1 // 添加
public const val OPERATION_TYPE_DEL: Int = 2 // 删除
public const val OPERATION_TYPE_MODIFY: Int = 3 // 修改
