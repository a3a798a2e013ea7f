/*
 * Function object that builds a new AppConfigApi on every invoke call.
 */
package com.bramenia.kmp.appconfig

import com.bramenia.kmp.appconfig.network.AppConfigApi

private object AppConfigApiInitializer : () -> AppConfigApi {
    override fun invoke(): AppConfigApi {
        return AppConfigApi()
    }
}
