package com.cytavel.android.odin.sdkapi

import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.product.ProductType
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class OdinProductConfig : ProductConfig, OdinProductImpl {

  override fun getProductType(): ProductType = ProductType.SOLAR

  override fun getAppId(): Int = 5101

  override fun getAppPinYinName(): String = "YuanZuoWen"

  override fun getAppSimpleName(): String = "Odin"

  /**
   * The permission helpers pass this same id to easyPermission; change them together.
   */
  override fun getProductId(): Int = 51000002

  /**
   * Returned as a fixed string.
   */
  override fun getVersionName(): String = "1.14.3"
}
