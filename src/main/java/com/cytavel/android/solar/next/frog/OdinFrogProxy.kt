/*
 * Collects extras for one event and sends them with a joined path through VgoLoggerManager, adding
 * the ODIN product id and version.
 */
package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.vgo.log.VgoLoggerManager
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID

 class OdinFrogProxy : IFrog {

  private val extras = mutableMapOf<String, String?>()
  override fun log(vararg values: String) {
    val paramString = values.joinToString("/")
    // These are set after the caller's extras, so these two keys overwrite any value the caller
    // gave them.
    extras["odinProductID"] = getProductConfig(ODIN_PRODUCT_ID).productId.toString()
    extras["odinAppVersion"] = getProductConfig(ODIN_PRODUCT_ID).versionName

    VgoLoggerManager.log(paramString, kotlin.run {
      extras
    })
    // Clearing after each log keeps one event's extras out of the next.
    extras.clear()
  }

  override fun extra(key: String, value: String?): IFrog {
    extras[key] = value
    return this
  }

}
