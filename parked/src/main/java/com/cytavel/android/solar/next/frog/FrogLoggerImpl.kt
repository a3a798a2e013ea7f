package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.frogController
import com.cytavel.android.vgo.log.IVgoLogger
import com.zensazo.android.common.frog.logger.impl.FrogLogger

class FrogLoggerImpl : IVgoLogger {

  val loggerLazy = lazy {
    FrogLogger(FrogConnector())
  }

  /**
   * Per-call extras are applied after the common ones. A key that is not a String throws on the
   * cast, and a null value is sent as "null".
   */
  override fun log2(url: String, extras: Map<*, *>) {
    //公参配置日志参数
    frogController.value.frogExtra.forEach {
      loggerLazy.value.extra(it.key, it.value)
    }
    //自定义扩展日志参数
    extras.forEach {
      loggerLazy.value.extra(it.key as String, it.value.toString())
    }
    loggerLazy.value.log(url)

  }

}
