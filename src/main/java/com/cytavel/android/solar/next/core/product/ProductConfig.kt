/*
 * Describes the running product, meaning its app id, names, product id, version name and which
 * ProductType it is, as a service looked up through the registry.
 */
package com.cytavel.android.solar.next.core.product

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 描述产品信息
 */
interface ProductConfig : IServiceProvider {

    val appId: Int

    val appSimpleName: String

    val appPinYinName: String

    val productId: Int

    val versionName: String

    val productType: ProductType
}
