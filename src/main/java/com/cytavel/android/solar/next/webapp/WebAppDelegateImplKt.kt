/*
 * Moves H5 URLs to the stage path only when the stage switch is on, the product's host is online
 * and the URL does not already contain /stage/.
 */
package com.cytavel.android.solar.next.webapp

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig

fun changeStageUrl(url: String, config: ProductConfig): String {
    if (WebAppDataStore.isUseStageH5Page && CoreDelegateHelper.urlUtils(config.productId).isHostOnline() && !url.contains("/stage/")) {
        // replace rewrites every /h5/, for example /h5/a becomes /h5/stage/a.
        return url.replace("/h5/", "/h5/stage/")
    }
    return url
}
