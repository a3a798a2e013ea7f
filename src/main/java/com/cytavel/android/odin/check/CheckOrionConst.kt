/*
 * Config key that CheckManager.enableBatchCheck uses to read the batch check switch.
 */
package com.cytavel.android.odin.check

const val ODIN_BATCH_CHECK_ENABLE = "odin.batchCheck.enable"
