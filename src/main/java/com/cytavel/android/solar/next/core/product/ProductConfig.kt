package com.cytavel.android.solar.next.core.product

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 描述产品信息
 */
interface ProductConfig : IServiceProvider {

    fun getAppId(): Int

    fun getAppSimpleName(): String

    fun getAppPinYinName(): String

    fun getProductId(): Int

    fun getVersionName(): String

    /**
     * Identifies which of the two products this build belongs to.
     */
    fun getProductType(): ProductType
}
