/*
 * Declares a service provider that builds an IFrog for a given product id.
 */
package com.cytavel.android.solar.next.core.logger

import com.bramenia.android.leo.service.api.IServiceProvider

interface NewFrogDelegate : IServiceProvider {
    fun createNewLogger(productId: Int): IFrog
}
