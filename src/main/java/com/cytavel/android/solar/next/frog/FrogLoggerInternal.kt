/*
 * Logs events for one product directly through a FrogLogger, bypassing VgoLoggerManager. Every
 * call is dropped while the user agreement is missing, including extras set beforehand. Before
 * logging, log adds the common extras and the product's id and version, then joins its values into
 * one path.
 */
package com.cytavel.android.solar.next.frog

import android.text.TextUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.frogController
import com.zensazo.android.common.frog.logger.impl.FrogLogger
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

internal class FrogLoggerInternal(private val productId: Int) : IFrog {
  private val separator = "/"

  private val logger: FrogLogger = FrogLogger(FrogConnector(), mapOf())

  override fun log(vararg values: String) {
    if (!CoreDelegateHelper.userManager.hasUserAgreement()) return

    //公参配置日志参数
    frogController.value.frogExtra.forEach {
      logger.extra(it.key, it.value)
    }
    // Any id other than SOLAR_PRODUCT_ID reports the ODIN product config.
    if (productId == SOLAR_PRODUCT_ID) {
      logger.extra("solarProductID", getProductConfig(SOLAR_PRODUCT_ID).productId)
      logger.extra("solarAppVersion", getProductConfig(SOLAR_PRODUCT_ID).versionName)
    } else {
      logger.extra("odinProductID", getProductConfig(ODIN_PRODUCT_ID).productId)
      logger.extra("odinAppVersion", getProductConfig(ODIN_PRODUCT_ID).versionName)
    }
    // Values are joined with "/", so log("home", "click") logs "home/click".
    logger.log(TextUtils.join(separator, values))
  }

  override fun extra(key: String, value: String?): IFrog {
    if (!CoreDelegateHelper.userManager.hasUserAgreement()) return this
    logger.extra(key, value)
    return this
  }
}
