/*
 * Lists the two products that ProductConfig.productType can name.
 */
package com.cytavel.android.solar.next.core.product

/**
 * 所属产品
 */
enum class ProductType {
    SOLAR,
    ODIN
}
