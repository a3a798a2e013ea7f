/*
 * Service contract whose only member creates KLogger instances.
 */
package com.cytavel.android.odin.core.logger

import com.bramenia.android.leo.service.api.IServiceProvider

interface KlogDelegate : IServiceProvider {

    fun createKlogLogger(): KLogger
}
