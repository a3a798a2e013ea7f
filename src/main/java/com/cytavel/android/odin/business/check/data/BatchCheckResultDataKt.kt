package com.cytavel.android.odin.business.check.data

/**
 * 批改处理中
 */
const val BATCH_CHECK_STATUS_INIT = 0

/**
 * 批改结束
 */
const val BATCH_CHECK_STATUS_FINISH = 1

/**
 * 批改异常
 */
const val BATCH_CHECK_STATUS_ABNORMAL = 100
