/*
 * Exposes the running Application object through an IServiceProvider contract.
 */
package com.cytavel.android.odin.core.utils

import android.app.Application
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Application代码代理,通过service provider的方式实现
 */
interface ApplicationDelegate : IServiceProvider {

    val instance: Application
}
