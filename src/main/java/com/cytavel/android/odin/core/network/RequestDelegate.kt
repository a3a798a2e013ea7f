package com.cytavel.android.odin.core.network

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Implemented by the host app and looked up as a service provider.
 */
interface RequestDelegate : IServiceProvider {

    /**
     * Used to control 401 component register device;
     */
    fun registerDeviceFor401Retry(): Boolean
}
