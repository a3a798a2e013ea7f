/*
 * Holds the remote config key that CheckManager.enableBatchCheck reads to decide if batch checking
 * is on.
 */
package com.cytavel.android.odin.business.check

const val ODIN_BATCH_CHECK_ENABLE = "odin.batchCheck.enable"
