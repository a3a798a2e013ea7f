/*
 * Handles the "/checkCamera" route by opening the check camera through CheckManager; it reads
 * nothing from the URI.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

internal class CheckCameraRouterItem : BaseOdinRouterItem("/checkCamera")  {

    /**
     * Returns false when the context is not an ActivityRouterContext or its activity is null.
     */
    override fun doRoute(context: IRouterContext, uri: Uri): Boolean {
        (context as? ActivityRouterContext)?.activity?.let {
            CheckManager.toCheckCamera(it)
        } ?: return false
        return true
    }
}
