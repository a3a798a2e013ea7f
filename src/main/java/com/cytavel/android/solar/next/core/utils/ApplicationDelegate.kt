/*
 * Service interface that supplies the process's Application instance.
 */
package com.cytavel.android.solar.next.core.utils

import android.app.Application

import com.bramenia.android.leo.service.api.IServiceProvider

interface ApplicationDelegate : IServiceProvider {

    val instance: Application
}
