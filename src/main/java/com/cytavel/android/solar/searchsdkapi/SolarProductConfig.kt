/*
 * Supplies fixed product identity values. Each getter returns the same constant on every access,
 * so nothing is stored or computed.
 */
package com.cytavel.android.solar.searchsdkapi

import com.cytavel.android.solar.next.core.SolarProductImpl
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.product.ProductType
import com.bramenia.android.leo.service.api.ServiceImpl
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

@ServiceImpl
class SolarProductConfig: ProductConfig, SolarProductImpl {

    override val productType: ProductType get() {
        return ProductType.SOLAR
    }

    override val appId: Int get() {
        return 201
    }

    override val productId: Int get() {
        // This reuses the shared SOLAR_PRODUCT_ID constant instead of a literal, so it stays in
        // step with other code that reads that constant.
        return SOLAR_PRODUCT_ID
    }

    override val versionName: String get() {
        return "11.91.0"
    }

    override val appPinYinName: String get() {
        return "YuanSouTi"
    }

    override val appSimpleName: String get() {
        return "Solar"
    }

}
