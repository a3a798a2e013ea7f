package com.cytavel.android.solar.next

import com.bramenia.android.leo.service.api.IServiceProvider
import com.bramenia.android.leo.service.loader.LeoServiceRegistry

interface FrogControlDelegate : IServiceProvider {
    fun couldAddKLog(): Boolean

    val frogExtra: Map<String, String>
}

/**
 * The registered FrogControlDelegate; if the registry lookup throws, the local default controller
 * is used.
 */
val frogController: Lazy<FrogControlDelegate> = lazy {
    try {
        LeoServiceRegistry.getService(FrogControlDelegate::class.java)
    } catch (e: Exception) {
        object : FrogControlDelegate {
            override fun couldAddKLog(): Boolean = true

            override val frogExtra: Map<String, String> = emptyMap()
        }
    }
}

val frogControlDelegate: FrogControlDelegate
    get() = frogController.value
