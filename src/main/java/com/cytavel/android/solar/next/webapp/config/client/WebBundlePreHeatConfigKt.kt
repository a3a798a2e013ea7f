@file:JvmName("WebBundlePreHeatConfigKt")

package com.cytavel.android.solar.next.webapp.config.client

import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Web bundle 预热配置的 Orion key
 */
const val SOLAR_WEB_BUNDLE_PREHEAT_CONFIG = "solar.web.bundle.preheat.config"

/**
 * Web bundle 预热配置，首次访问时从 Orion 读取
 */
val preheatConfig: WebBundlePreheatConfig? by lazy {
    // Read once per process, and a null result is cached too; later config changes are seen only
    // after restart.
    CoreDelegateHelper.orionHelper.get(SOLAR_WEB_BUNDLE_PREHEAT_CONFIG, WebBundlePreheatConfig::class.java)
}
