/*
 * Service interface through which a product contributes its own web app command list.
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.bramenia.android.leo.service.api.IServiceProvider

interface WebAppCommandListDelegate : IServiceProvider {
    fun getCommands(): List<WebAppCommand>
}
