/*
 * Service contract that creates IFrog loggers and exposes a flush call.
 */
package com.cytavel.android.odin.core.logger

import com.bramenia.android.leo.service.api.IServiceProvider

interface FrogDelegate : IServiceProvider {

    fun createFrogLogger(): IFrog

    fun flush()
}
