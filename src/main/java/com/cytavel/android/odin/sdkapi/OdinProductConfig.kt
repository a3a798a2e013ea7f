/*
 * Supplies fixed product identity values through the ProductConfig and OdinProductImpl interfaces
 * and is marked @ServiceImpl for registry discovery. Every property is a getter that returns a
 * constant, so every read yields the same value.
 */
package com.cytavel.android.odin.sdkapi

import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.product.ProductType
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class OdinProductConfig : ProductConfig, OdinProductImpl {

  override val productType: ProductType get() = ProductType.SOLAR

  override val appId: Int get() = 5101

  override val appPinYinName: String get() = "YuanZuoWen"

  override val appSimpleName: String get() = "Odin"

  override val productId: Int get() = 51000002

  override val versionName: String get() = "1.14.3"
}
