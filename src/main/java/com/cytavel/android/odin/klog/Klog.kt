/*
 * Holds process-wide logging state: the enable flag, the application, and the configuration, which
 * is read once when the uploader is first built.
 */
package com.cytavel.android.odin.klog

import android.app.Application

import com.zensazo.android.common.frog.core.FrogBuilder
import com.zensazo.android.common.frog.core.interfaces.IFrog

object Klog {

    /**
     * 是否启用日志上传
     */
    internal var enabled: Boolean = false

    internal lateinit var application: Application

    internal var configuration: Configuration = Default()

    /**
     * Built on first use, so application and configuration must be set before then; the endpoint
     * choice is fixed afterwards.
     */
    internal val logger: IFrog by lazy {
        val builder = FrogBuilder()
        builder.store = LogStore.instance
        builder.postPolicy = BasicFrogPostPolicy()
        builder.poster = ProtobufFrogPoster(
            if (configuration.isProductionEnv()) {
                "https://logs.example/leo-client-perf/android/leoreport"
            } else {
                "https://logs-staging.example/leo-client-perf/android/leoreport"
            }
        )
        builder.build(application)
    }
}
