/*
 * Service provider that hands out KLogger instances through createKlogLogger.
 */
package com.cytavel.android.solar.next.core.logger

import com.bramenia.android.leo.service.api.IServiceProvider

interface KlogDelegate : IServiceProvider {

    fun createKlogLogger(): KLogger
}
