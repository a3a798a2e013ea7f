/*
 * Use count for one page plus the time counting began; isValid turns false once the record is
 * seven days old.
 */
package com.cytavel.android.odin.business.rating

import com.bramenia.android.vgo.data.BaseData

data class FunctionUseState(val createTime: Long, val useCount: Int) : BaseData() {
    override fun isValid(): Boolean {
        // valid for 7 days
        return System.currentTimeMillis() - createTime < 604800000L
    }
}
