/*
 * Holds the process-wide Klog state: the application, the frog flag and the host configuration.
 * frogInstance is built on first access, so application must be set and configuration chosen
 * before then; changing configuration later does not change the host it already uses.
 */
package com.cytavel.android.solar.next.klog

import android.app.Application

import com.zensazo.android.common.frog.core.FrogBuilder
import com.zensazo.android.common.frog.core.interfaces.IFrog

object Klog {

    lateinit var application: Application

    var frogEnabled = false

    @JvmField
    var configuration: Configuration = Default()

    val frogInstance: IFrog by lazy {
        FrogBuilder()
            .apply {
                store = LogStore
                postPolicy = BasicFrogPostPolicy()

                val host = if (Klog.configuration.useOnlineHost()) {
                    "https://klog.example/leo-client-perf/android/leoreport"
                } else {
                    "https://klog-test.example/leo-client-perf/android/leoreport"
                }

                poster = ProtobufFrogPoster(host)
            }.build(application)
    }
}
