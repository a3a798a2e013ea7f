package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.frogController
import com.cytavel.android.vgo.log.IVgoLogger
import com.zensazo.android.common.frog.logger.impl.FrogLogger

class FrogLoggerImpl : IVgoLogger {

  val loggerLazy = lazy {
    FrogLogger(FrogConnector(), mapOf())
  }

  /**
   * Per-call extras are applied after the common ones; VgoLoggerManager has already turned null
   * values into "null". One logger collects the extras of one call at a time, so calls from several
   * threads take turns.
   */
  @Synchronized
  override fun log(url: String, extras: Map<String, String>) {
    //公参配置日志参数
    frogController.value.frogExtra.forEach {
      loggerLazy.value.extra(it.key, it.value)
    }
    //自定义扩展日志参数
    extras.forEach {
      loggerLazy.value.extra(it.key, it.value.toString())
    }
    loggerLazy.value.log(url)

  }

}
