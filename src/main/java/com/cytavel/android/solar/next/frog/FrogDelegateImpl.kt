/*
 * Registered service implementation that hands out frog loggers and flushes the shared frog.
 */
package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.logger.FrogDelegate
import com.cytavel.android.solar.next.core.logger.IFrog
import com.bramenia.android.leo.service.api.ServiceImpl
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

@ServiceImpl
internal class FrogDelegateImpl : FrogDelegate {

  /**
   * Solar gets a SolarFrogProxy and any other id an OdinFrogProxy; both route through
   * VgoLoggerManager.
   */
  @Deprecated("not use")
  override fun createFrogLogger(productId: Int): IFrog {
    return if (productId == SOLAR_PRODUCT_ID) {
      SolarFrogProxy()
    } else {
      OdinFrogProxy()
    }
  }

  override fun createFrogWithoutKLog(productId: Int): IFrog {
    return FrogLoggerInternal(productId)
  }

  /**
   * Reading frogInstance.value builds the shared frog on first use.
   */
  override fun flush() {
    FrogConnectorFactory.frogInstance.value.flush()
  }


}
