package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.vgo.log.VgoLoggerManager

class SolarFrogProxy : IFrog  {

  private val extras = mutableMapOf<String,String?>()

  /**
   * Values are joined with "/". The solar product id and version are added, and the map is cleared
   * after the call, so extras apply to one log only.
   */
  override fun log(vararg values: String) {

    val paramString = values.joinToString("/")
    extras["solarProductID"] = getProductConfig(211).productId.toString()
    extras["solarAppVersion"] = getProductConfig(211).versionName
    VgoLoggerManager.log(paramString,kotlin.run {
      extras
    })
    extras.clear()
  }

  /**
   * Returns this for chaining. A repeated key replaces the earlier value.
   */
  override fun extra(key: String, value: String?): IFrog {
    extras[key] = value
    return this
  }

}
