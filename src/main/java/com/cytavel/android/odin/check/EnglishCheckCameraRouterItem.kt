/*
 * Handles the "/enCheckCamera" route by opening the English check camera screen through
 * CheckManager. It only routes when the context carries an activity; otherwise doRoute returns
 * false.
 */
package com.cytavel.android.odin.check

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class EnglishCheckCameraRouterItem : BaseOdinRouterItem("/enCheckCamera") {

    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        (routerContext as? ActivityRouterContext)?.activity?.let {
            CheckManager.toEnglishCheckCameraActivity(it)
            return true
        }
        return false
    }
}
