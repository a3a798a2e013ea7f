/*
 * Router item base that pins every subclass's host to ODIN_HOST and logs each URI before passing
 * routing on to BaseNativeRouterItem.
 */
package com.cytavel.android.odin.core.utils

import android.net.Uri
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.routerInterface.IRouterContext

/**
 * 路由跳转,所有路由业务需添加此前缀进行跳转
 */
abstract class BaseOdinRouterItem : BaseNativeRouterItem {

    constructor(solarPath: String) : super(solarPath)

    override fun host(): String {
        return ODIN_HOST
    }

    /**
     * Returns the parent's result unchanged, so logging is the only step added to routing.
     */
    override fun route(routerContext: IRouterContext, uri: Uri): Boolean {
        L.info("BaseOdinRouterItem", "route: $uri")
        return super.route(routerContext, uri)
    }

}
