/*
 * Status codes for a batch check: initial, finished and abnormal.
 */
package com.cytavel.android.odin.check.data

const val BATCH_CHECK_STATUS_INIT = 0
//检测成功
const val BATCH_CHECK_STATUS_FINISH = 1
//检测异常
const val BATCH_CHECK_STATUS_ABNORMAL = 100
