package com.cytavel.android.solar.next

import com.bramenia.android.leo.service.api.IServiceProvider

interface FrogControlDelegate : IServiceProvider {
    fun couldAddKLog(): Boolean

    fun getFrogExtra(): Map<String, String>
}

val frogController: FrogControlDelegate by lazy {
    object : FrogControlDelegate {
        override fun couldAddKLog(): Boolean = true

        override fun getFrogExtra(): Map<String, String> = emptyMap()
    }
}
