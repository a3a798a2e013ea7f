/*
 * Re-logs each restored item through Frog.log, in list order.
 */
package com.bramenia.android.frog

import com.bramenia.android.frog.model.FrogData

internal object RestoreFrogDataBlock : (List<FrogData>) -> Unit {
    override fun invoke(restore: List<FrogData>) {
        restore.forEach {
            Frog.log(it)
        }
    }
}
