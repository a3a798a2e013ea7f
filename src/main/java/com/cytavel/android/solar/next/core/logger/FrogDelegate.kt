/*
 * Declares a service that creates product-scoped IFrog loggers and exposes flush; createFrogLogger
 * is deprecated in favour of createFrogWithoutKLog.
 */
package com.cytavel.android.solar.next.core.logger

import com.bramenia.android.leo.service.api.IServiceProvider

interface FrogDelegate : IServiceProvider {

    fun createFrogWithoutKLog(productId: Int): IFrog

    fun flush()

    @Deprecated("Use createFrogWithoutKLog")
    fun createFrogLogger(productId: Int): IFrog
}
