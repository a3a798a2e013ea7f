/*
 * Answers couldAddKLog with true unconditionally and returns an empty frogExtra map on every read.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.solar.next.FrogControlDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class OdinFrogControllerDelegateImpl : FrogControlDelegate {
    override fun couldAddKLog(): Boolean = true

    override val frogExtra: Map<String, String>
        get() = mapOf()
}
