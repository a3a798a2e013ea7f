/*
 * Service-provider contract through which another module adds bridge commands.
 */
package com.cytavel.android.odin.webapp.bridge

import com.bramenia.android.leo.service.api.IServiceProvider

interface WebAppCommandListDelegate : IServiceProvider {

    fun getCommands(): List<WebAppCommand>

}
