package com.cytavel.android.solar.searchsdkapi

import com.cytavel.android.solar.next.core.SolarProductImpl
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.product.ProductType
import com.bramenia.android.leo.service.api.ServiceImpl

/**
 * One instance serves as both ProductConfig and SolarProductImpl.
 */
@ServiceImpl
class SolarProductConfig: ProductConfig, SolarProductImpl {

    /**
     * Every getter returns a fixed literal, the same on each call; an edit here changes what all
     * callers receive.
     */
    override fun getProductType(): ProductType {
        return ProductType.SOLAR
    }

    override fun getAppId(): Int {
        return 201
    }

    override fun getProductId(): Int {
        return 211
    }

    override fun getVersionName(): String {
        return "11.91.0"
    }

    override fun getAppPinYinName(): String {
        return "YuanSouTi"
    }

    override fun getAppSimpleName(): String {
        return "Solar"
    }

}
